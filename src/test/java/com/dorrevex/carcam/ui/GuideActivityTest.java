/*
 * Checks the setup guide. It starts on GuideFragment3, whose continue button starts the system
 * Wi-Fi settings for a result and finishes the guide. GuideFragment1 and GuideFragment2, placed
 * with gotoFragment, both lead to GuideFragment3 and leave the guide open.
 */
package com.dorrevex.carcam.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.dorrevex.carcam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private static Fragment shown(GuideActivity guide) {
        // Idling the main looper lets pending fragment transactions run, so findFragmentById
        // returns the fragment just placed rather than the one before it.
        shadowOf(Looper.getMainLooper()).idle();
        return guide.getFragmentManager().findFragmentById(R.id.guide_root);
    }

    @Test
    public void guideShowsWifiStepWhoseButtonOpensWifiSettingsAndFinishes() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Fragment fragment = shown(guide);
        assertTrue(fragment instanceof GuideFragment3);
        fragment.getView().findViewById(R.id.btn_fragment_continue).performClick();
        Intent intent = shadowOf(guide).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_WIFI_SETTINGS, intent.getAction());
        // The guide finishes as it hands over to the Wi-Fi settings.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void firstAndSecondStepsLeadToWifiStep() {
        Fragment[] steps = {new GuideFragment1(), new GuideFragment2()};
        for (Fragment step : steps) {
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
            guide.gotoFragment(step, false);
            shown(guide).getView().findViewById(R.id.btn_fragment_continue).performClick();
            assertTrue(shown(guide) instanceof GuideFragment3);
            // Unlike the Wi-Fi step's button, these continue buttons must keep the guide open.
            assertFalse(guide.isFinishing());
        }
    }
}
