/*
 * Exercises SettingsActivity the way a user reaches it. start() opens live view, taps its settings
 * button, pauses live view and starts the settings screen from the intent live view sent, then
 * waits for the card's free space to appear. Choices go through the wheel dialog and count as
 * applied once the camera shows live view stopped, the value written and live view running again.
 * The expected free space is CARD_SIZE less the bytes a test has put in the media folder.
 */
package com.dorrevex.carcam.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dorrevex.carcam.CameraTestBase;
import com.dorrevex.carcam.R;
import com.dorrevex.carcam.command.ResponseData;
import com.dorrevex.carcam.data.SettingOptionsDatas;
import com.dorrevex.carcam.util.DVRType;
import com.dorrevex.carcam.util.ToolUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsActivityTest extends CameraTestBase {

    /**
     * 32L << 30 is 32 GiB, 34,359,738,368 bytes; with 1 << 27 bytes (128 MiB) used, the expected
     * text is formatFileSize of 34,225,520,640.
     */
    private static final long CARD_SIZE = 32L << 30;
    /**
     * Kept so a test can pause the settings screen later.
     */
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity activity;

    @Before
    public void connected() {
        HomeActivity.firmwareVersion = "P3PLUS_V1.0";
        HomeActivity.isCardInserted = true;
        HomeActivity.isSensor2Insert = false;
    }

    /**
     * Opens live view as HomeActivity does, taps its settings button and starts SettingsActivity
     * with the Intent it sends, then waits for the free space.
     */
    private void start(final String resolution, long used, boolean recording) throws Exception {
        final ActivityController<LiveviewActivity> live = Robolectric.buildActivity(LiveviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveviewActivity.class)).setup();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return resolution.equals(((TextView) live.get().findViewById(R.id.tv_status)).getText().toString());
            }
        });
        live.get().findViewById(R.id.iv_settings).performClick();
        Intent intent = shadowOf(live.get()).getNextStartedActivity();
        live.pause();
        // The recording flag is set only after live view is paused, so the state the settings
        // screen meets on resume is exactly this one.
        camera.setRecording(recording);
        controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        activity = controller.get();
        // Free space is asked only after recording has been stopped, so this wait also covers that
        // stop.
        final String free = Formatter.formatFileSize(activity, CARD_SIZE - used);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return free.equals(right(R.id.item_camera_free_space));
            }
        });
    }

    /**
     * Every row repeats the same child ids, so the lookup goes through the given row's view.
     */
    private String right(int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.item_right_text)).getText().toString();
    }

    private Switch switchOf(int row) {
        return (Switch) activity.findViewById(row).findViewById(R.id.item_switch);
    }

    /** Taps the row, turns the wheel to the position and confirms. */
    private void pick(int row, int position) {
        activity.findViewById(row).performClick();
        // Setting the wheel position sends nothing by itself; only btn_ok applies the choice.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelPicker) dialog.findViewById(R.id.wheelPicker)).setSelectedItemPosition(position);
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    /** Waits for live view to stop, then for the value with live view started again. */
    private void waitForSetting(final int cmd, final int value) throws Exception {
        // Waiting for the stop first keeps the second wait from passing on the old state, where
        // the value might already match while live view is still running.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return camera.setting(2015) == 0;
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return camera.setting(cmd) == value && camera.setting(2015) == 1;
            }
        });
    }

    @Test
    public void settingsChangeTheCameraAroundLiveView() throws Exception {
        // recording stops on resume, before the free space is asked
        start("1920x1080 P30", 0, true);
        // The recording flag set true in start() is already off.
        assertFalse(camera.isRecording());
        // The firmware string P3PLUS_V1.0 is shown without its underscore.
        assertEquals("P3PLUSV1.0", right(R.id.item_fw_version));
        assertEquals("1.0", right(R.id.item_app_version));
        assertEquals("1920x1080 P30", right(R.id.item_video_resolution));

        activity.findViewById(R.id.item_video_resolution).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Opening the picker puts the wheel on the current value, position 6 for 1920x1080 P30;
        // dismissing it applies nothing.
        assertEquals(6, ((WheelPicker) dialog.findViewById(R.id.wheelPicker)).getCurrentItemPosition());
        dialog.dismiss();
        pick(R.id.item_video_resolution, 0);
        // the first P3PLUS entry is the camera's value 1
        waitForSetting(2002, 1);
        assertEquals("3840x2160 P30", right(R.id.item_video_resolution));

        Switch audio = switchOf(R.id.item_video_recording_audio);
        assertTrue(audio.isChecked());
        // Unchecking the switch writes 0 to setting 2007, wrapped in the same live view stop and
        // restart.
        audio.performClick();
        waitForSetting(2007, 0);

        // Leaving the screen starts recording again, undoing the stop made on resume.
        controller.pause();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return camera.isRecording();
            }
        });
    }

    @Test
    public void secondSensorShiftsThePickedResolution() throws Exception {
        // Set before start() so live view already shows the dual text that start() waits for.
        camera.setSecondSensor(true);
        start("1080P30+1080P30", 0, false);
        pick(R.id.item_video_resolution, 4);
        // the fifth entry of the P3PLUS dual table is the camera's value 12 (of the single one, 9)
        waitForSetting(2002, 12);

        // as live view leaves them for a D1Plus with its second sensor: the values follow the
        // single-sensor list's six
        DVRType.currentDVRType = DVRType.D1Plus;
        SettingOptionsDatas.mVideoReslutionList = ToolUtil.getList(activity, R.array.D1Plus_Double_video_resolution);
        // Position 1 of this dual list goes out as 7, six single values plus 1; the last test
        // reads 7 back as 1080P30+1080P30(R).
        pick(R.id.item_video_resolution, 1);
        waitForSetting(2002, 7);
    }

    @Test
    public void wifiNameAndPasswordAreCheckedThenSent() throws Exception {
        start("1920x1080 P30", 0, false);
        activity.findViewById(R.id.item_camera_wifi_setting).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_wifi_name);
        EditText password = dialog.findViewById(R.id.et_wifi_pwd);
        TextView tips = dialog.findViewById(R.id.passwordTips);
        // Refused: a name of one space, a 7-character password and a 33-character one; the first
        // row's password has 8 characters, so only the name fails there.
        String[][] refused = {{" ", "12345678"}, {"MyCam", "1234567"}, {"MyCam", "123456789012345678901234567890123"}};
        for (String[] entry : refused) {
            // The tip colour is reset each time, so red can only come from this attempt.
            tips.setTextColor(Color.BLACK);
            name.setText(entry[0]);
            password.setText(entry[1]);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(entry[1], Color.RED, tips.getCurrentTextColor());
            assertTrue(dialog.isShowing());
        }
        // spaces, '&' and '=' reach the camera as typed
        name.setText("My Cam&Co=1");
        password.setText(" 1234&5678 ");
        // An accepted entry closes the dialog at once and opens a progress dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        // the progress dialog closes on the last answer, 3018
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !progress.isShowing();
            }
        });
        assertEquals("My Cam&Co=1", camera.string(3003));
        // The password reaches the camera without its outer spaces but with its inner '&', while
        // the name keeps its space.
        assertEquals("1234&5678", camera.string(3004));
    }

    @Test
    public void formatAndResetAskTheCameraAgain() throws Exception {
        // A 1 << 27 byte (128 MiB) movie on the card makes up the used space that start() is told
        // about.
        File movie = new File(media, "MOVIE/2024_0101_000000_001.MP4");
        RandomAccessFile file = new RandomAccessFile(movie, "rw");
        file.setLength(1 << 27);
        file.close();
        // Setting 2007 is turned off on the camera directly, so the audio switch must start
        // unchecked.
        new URL("http://" + System.getProperty("camera.ip") + "/?custom=1&cmd=2007&par=0").openStream().close();
        start("1920x1080 P30", 1 << 27, false);
        assertFalse(switchOf(R.id.item_video_recording_audio).isChecked());

        // Confirming the format empties the card: free space returns to the whole CARD_SIZE and
        // the movie file is deleted.
        activity.findViewById(R.id.item_format_memory).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final String free = Formatter.formatFileSize(activity, CARD_SIZE);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return free.equals(right(R.id.item_camera_free_space));
            }
        });
        assertFalse(movie.exists());

        final Switch before = switchOf(R.id.item_video_recording_audio);
        activity.findViewById(R.id.item_reset_camera_setting).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A reset rebuilds the rows, so the poll waits for a new Switch instance that is checked;
        // the old one would still be unchecked.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Switch audio = switchOf(R.id.item_video_recording_audio);
                return audio != before && audio.isChecked();
            }
        });
        assertEquals(1, camera.setting(2007));
        assertEquals("1920x1080 P30", right(R.id.item_video_resolution));

        // a D1Plus with one sensor keeps its own list
        HomeActivity.firmwareVersion = "D1PlusV1.0";
        ResponseData data = new ResponseData();
        data.setAllStatus(2002, 4);
        // onSuccess runs on the test thread and the row is read straight after, so the text is set
        // synchronously; 2002 at 4 in D1Plus's one-sensor list shows 1280x720 P60.
        activity.onSuccess(data, 3014);
        assertEquals("1280x720 P60", right(R.id.item_video_resolution));
        // and with its second sensor, whose values follow the one-sensor list's six
        HomeActivity.isSensor2Insert = true;
        data.setAllStatus(2002, 7);
        // With isSensor2Insert set, 7 is read from the dual list: 7 less the six one-sensor values
        // is entry 1, 1080P30+1080P30(R).
        activity.onSuccess(data, 3014);
        assertEquals("1080P30+1080P30(R)", right(R.id.item_video_resolution));
    }
}
