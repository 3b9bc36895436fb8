/*
 * Tests the firmware upload offered on connect when a firmware file is in the app folder.
 * connectWithFirmwareFile writes a known byte image, accepts the agreement, connects and waits for
 * the upgrade dialog, and each test then presses OK. With the camera running, the bytes the
 * fixture received must equal the file and the file must be removed. With the camera stopped, a
 * network error dialog must appear, no progress dialog may still be showing, and the file must
 * stay.
 */
package com.dorrevex.carcam.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dorrevex.carcam.CameraTestBase;
import com.dorrevex.carcam.R;
import com.dorrevex.carcam.util.ToolUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FirmwareUploadTest extends CameraTestBase {
    /**
     * Fixed bytes, so the upload can be compared byte for byte with what camera.firmwareUpload()
     * returns.
     */
    private static final byte[] FIRMWARE = "P3PLUS firmware image V1.1".getBytes();
    /**
     * Set by connectWithFirmwareFile and checked after OK to see whether the upload removed it.
     */
    private File firmware;

    /** Puts the firmware file (HomeActivity's firmwareName) in the app folder and connects. */
    private HomeActivity connectWithFirmwareFile() throws Exception {
        ToolUtil.getAppDir().mkdirs();
        firmware = new File(ToolUtil.getAppDir(), "FWDS276G.bin");
        FileOutputStream out = new FileOutputStream(firmware);
        out.write(FIRMWARE);
        out.close();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        home.findViewById(R.id.home_connect_device).performClick();
        waitForDialog(home.getString(R.string.upgrade_firmware), null);
        return home;
    }

    /**
     * A null title or message skips that check. String.valueOf turns a missing title or message
     * into "null", so equals does not throw.
     */
    private static void waitForDialog(final String title, final String message) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing()
                        && (title == null || title.equals(String.valueOf(shadowOf(dialog).getTitle())))
                        && (message == null || message.equals(String.valueOf(shadowOf(dialog).getMessage())));
            }
        });
    }

    @Test
    public void okPostsTheFileDeletesItAndRestartsTheCamera() throws Exception {
        HomeActivity home = connectWithFirmwareFile();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForDialog(null, home.getString(R.string.restarting));
        assertArrayEquals(FIRMWARE, camera.firmwareUpload());
        assertFalse(firmware.exists());
    }

    @Test
    public void failedUploadClosesTheProgressAndSaysSo() throws Exception {
        HomeActivity home = connectWithFirmwareFile();
        // The camera is stopped after the prompt appears but before OK, so only the upload itself
        // fails.
        camera.stop();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForDialog(null, home.getString(R.string.network_error));
        // Every dialog shown during the test is scanned, so a progress dialog left open anywhere
        // fails the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
        assertTrue(firmware.exists());
    }
}
