package com.dorrevex.carcam.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dorrevex.carcam.CameraTestBase;
import com.dorrevex.carcam.R;
import com.dorrevex.carcam.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;

public class HomeActivityTest extends CameraTestBase {

    @Test
    public void connectReachesLiveViewAndKeepsFirmwareVersion() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        home.findViewById(R.id.home_connect_device).performClick();
        assertEquals(".ui.LiveviewActivity", nextScreen(home));
        assertEquals("P3PLUS_V1.0", SharedPreferencesUtils.get(home, HomeActivity.FIRMWARE_VERSION, ""));
    }
}
