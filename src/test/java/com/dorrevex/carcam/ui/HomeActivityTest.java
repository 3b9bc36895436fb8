/*
 * Tests the home screen against the camera fixture from CameraTestBase. It covers the agreement
 * dialog, the connect button's outcomes and the drawer menu. Connect can lead to live view, to the
 * guide when the camera is stopped, to a format prompt for card status 3025, or to an upload
 * prompt when a firmware file exists. agreedHome is the usual start: it accepts the agreement and
 * clears started activities, so later intent checks see only what the test itself triggers.
 */
package com.dorrevex.carcam.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorrevex.carcam.CameraTestBase;
import com.dorrevex.carcam.R;
import com.dorrevex.carcam.util.SharedPreferencesUtils;
import com.dorrevex.carcam.util.ToolUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends CameraTestBase {

    private static HomeActivity agreedHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the accept click queued on the main thread before the started activities are
        // cleared.
        shadowOf(Looper.getMainLooper()).idle();
        // the storage permission request
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** Waits for an alert dialog whose title or message is the given string resource. */
    private static AlertDialog alertWith(final HomeActivity home, final int text) throws Exception {
        // Either the message or the title may carry the text, so both are compared. The resource
        // is read inside the check against the home activity given.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                String s = home.getString(text);
                return dialog != null && dialog.isShowing() && (s.equals(String.valueOf(shadowOf(dialog).getMessage()))
                        || s.equals(String.valueOf(shadowOf(dialog).getTitle())));
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void connectReachesLiveViewAndKeepsFirmwareVersion() throws Exception {
        // The static flag is reset first, so the true seen after connecting must come from this
        // connect.
        HomeActivity.isCardInserted = false;
        final HomeActivity home = agreedHome();
        home.findViewById(R.id.home_connect_device).performClick();
        assertEquals(".ui.LiveviewActivity", nextScreen(home));
        // The camera's version string must be kept both in preferences under FIRMWARE_VERSION and
        // in the static field.
        assertEquals("P3PLUS_V1.0", SharedPreferencesUtils.get(home, HomeActivity.FIRMWARE_VERSION, ""));
        assertEquals("P3PLUS_V1.0", HomeActivity.firmwareVersion);
        // card status value 1
        assertTrue(HomeActivity.isCardInserted);
        // connected again with the card taken out
        camera.setCardStatus(0);
        // The second connect, after setCardStatus(0), must clear the flag, so it is worked out
        // again on each connect.
        home.findViewById(R.id.home_connect_device).performClick();
        assertEquals(".ui.LiveviewActivity", nextScreen(home));
        assertFalse(HomeActivity.isCardInserted);
    }

    @Test
    public void agreementDeclineClosesAgreeKeepsAndLinksOpenRulePages() throws Exception {
        HomeActivity declined = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining finishes the activity. A fresh activity is then built to test the links and
        // the accept button.
        assertTrue(declined.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drops whatever setup started, so the next intent read is the one a link opens.
        shadowOf(home).clearNextStartedActivities();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        TextView message = (TextView) shadowOf(dialog).getView();
        String[] links = {"服务协议", "隐私政策"};
        String[] pages = {"userRule.html", "privateRule.html"};
        for (int i = 0; i < 2; i++) {
            // Each link is found by the index of its text, and the ClickableSpan covering that
            // offset is invoked directly, as a tap on it would.
            int at = message.getText().toString().indexOf(links[i]);
            ((Spanned) message.getText()).getSpans(at, at, ClickableSpan.class)[0].onClick(message);
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(RuleActivity.class.getName(), intent.getComponent().getClassName());
            assertRulePage(intent, pages[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        assertFalse(dialog.isShowing());
    }

    /** RuleActivity, built with the intent HomeActivity sends, loads the asset page. */
    private static void assertRulePage(Intent intent, String page) throws Exception {
        // Builds RuleActivity from the exact intent the link sent. Opening the asset makes the
        // test fail if the page is not packaged, because AssetManager.open throws when it is
        // missing.
        RuleActivity rule = Robolectric.buildActivity(RuleActivity.class, intent).setup().get();
        WebView webView = rule.findViewById(R.id.web_view);
        assertEquals("file:////android_asset/" + page, shadowOf(webView).getLastLoadedUrl());
        rule.getAssets().open(page).close();
    }

    @Test
    public void cameraErrorOpensGuide() throws Exception {
        // With the camera stopped before connecting, the connect must fail and open GuideActivity.
        camera.stop();
        HomeActivity home = agreedHome();
        home.findViewById(R.id.home_connect_device).performClick();
        assertEquals(".ui.GuideActivity", nextScreen(home));
    }

    @Test
    public void cardToFormatPromptsThenFormatsTheCard() throws Exception {
        // The card status is set before connecting. After confirming the prompt, the movie must be
        // gone while the MOVIE folder itself remains.
        camera.setCardStatus(3025);
        File movie = new File(media, "MOVIE/2024_0101_120000_001.MP4");
        assertTrue(movie.createNewFile());
        final HomeActivity home = agreedHome();
        home.findViewById(R.id.home_connect_device).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof FormatMemoryWarningDialog;
            }
        });
        // No screen may start while the format prompt is waiting.
        assertNull(shadowOf(home).getNextStartedActivity());
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.tvConfirm).performClick();
        alertWith(home, R.string.format_success);
        assertFalse(prompt.isShowing());
        assertFalse(movie.exists());
        assertTrue(new File(media, "MOVIE").isDirectory());
    }

    @Test
    public void firmwareFileInAppFolderPromptsUpload() throws Exception {
        File appDir = ToolUtil.getAppDir();
        appDir.mkdirs();
        // The firmware file is empty here, because only the prompt's title and message are
        // checked. Declining must still continue to live view.
        assertTrue(new File(appDir, "FWDS276G.bin").createNewFile());
        HomeActivity home = agreedHome();
        home.findViewById(R.id.home_connect_device).performClick();
        AlertDialog prompt = alertWith(home, R.string.upgrade_firmware);
        assertEquals(home.getString(R.string.firmware_upload_tips), shadowOf(prompt).getMessage().toString());
        assertNull(shadowOf(home).getNextStartedActivity());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(".ui.LiveviewActivity", nextScreen(home));
    }

    @Test
    public void drawerMenuItemsOpenTheirScreens() throws Exception {
        HomeActivity home = agreedHome();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        NavigationView navigation = home.findViewById(R.id.navigation_view);
        home.findViewById(R.id.ib_menu).performClick();
        // Robolectric draws no frames: step the drawer's slide as draw() would
        for (int frame = 0; frame < 50 && !drawer.isDrawerOpen(Gravity.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The home item only closes the drawer and starts nothing.
        navigation.getMenu().performIdentifierAction(R.id.drawer_home, 0);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertNull(shadowOf(home).getNextStartedActivity());

        navigation.getMenu().performIdentifierAction(R.id.drawer_local_video, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FileListActivity.class.getName(), intent.getComponent().getClassName());
        // The default of true makes a missing extra fail the check, so the extra must be present
        // and false.
        assertFalse(intent.getBooleanExtra("is_camera", true));

        navigation.getMenu().performIdentifierAction(R.id.drawer_manual, 0);
        assertEquals(UserHelpActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        navigation.getMenu().performIdentifierAction(R.id.drawer_more, 0);
        intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://www.vendor-site.example"), intent.getData());

        int[] items = {R.id.drawer_agreement, R.id.drawer_privacy};
        String[] pages = {"userRule.html", "privateRule.html"};
        // Unlike the agreement dialog test, only the url extra is checked here, without building
        // RuleActivity.
        for (int i = 0; i < 2; i++) {
            navigation.getMenu().performIdentifierAction(items[i], 0);
            intent = shadowOf(home).getNextStartedActivity();
            assertEquals(RuleActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("file:////android_asset/" + pages[i], intent.getStringExtra("url"));
        }
    }
}
