/*
 * Opens UserHelpActivity under each of four default locales and checks that the manual text starts
 * with that locale's title on a line of its own; Germany expects the traditional Chinese title.
 */
package com.dorrevex.carcam.ui;

import android.widget.TextView;

import com.dorrevex.carcam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserHelpActivityTest {

    @Test
    public void manualFollowsLocale() {
        Locale[] locales = {Locale.US, Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, Locale.GERMANY};
        String[] titles = {"CarCam User Manual", "CarCam 用户手册", "CarCam 使用者手冊", "CarCam 使用者手冊"};
        // The default locale is JVM-wide, so it is restored in finally even when an assert fails;
        // otherwise later tests would run under the last locale set here.
        Locale saved = Locale.getDefault();
        try {
            for (int i = 0; i < locales.length; i++) {
                Locale.setDefault(locales[i]);
                UserHelpActivity help = Robolectric.buildActivity(UserHelpActivity.class).setup().get();
                String text = ((TextView) help.findViewById(R.id.tv_content)).getText().toString();
                assertTrue(locales[i] + ": " + text, text.startsWith(titles[i] + "\n"));
            }
        } finally {
            Locale.setDefault(saved);
        }
    }
}
