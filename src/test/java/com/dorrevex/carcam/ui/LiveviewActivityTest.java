/*
 * Drives LiveviewActivity through its views and the camera object from CameraTestBase. start()
 * opens the screen as HomeActivity would and blocks until the status line shows a resolution. Each
 * test then taps buttons, pushes camera notifications or feeds answers to onSuccess, and polls
 * with waitFor until the screen or the camera changes. Live view reads HomeActivity's static
 * firmware, card and second-sensor fields, so connected() sets them before every test and some
 * tests change them before starting.
 */
package com.dorrevex.carcam.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorrevex.camkit.Constant;
import com.dorrevex.carcam.CameraTestBase;
import com.dorrevex.carcam.R;
import com.dorrevex.carcam.command.ResponseData;
import com.dorrevex.carcam.data.SettingModel;
import com.dorrevex.carcam.util.DVRType;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveviewActivityTest extends CameraTestBase {

    private LiveviewActivity activity;

    /**
     * HomeActivity's fields are static, so a card removed, a firmware swapped or a second sensor
     * found in one test would carry into the next; each test starts from a P3PLUS with a card and
     * one sensor.
     */
    @Before
    public void connected() {
        // as HomeActivity's connect leaves them
        HomeActivity.firmwareVersion = "P3PLUS_V1.0";
        HomeActivity.isCardInserted = true;
        HomeActivity.isSensor2Insert = false;
    }

    /** Starts live view as HomeActivity does and waits for the resolution text. */
    private void start(final String resolution) throws Exception {
        // setup() runs create, start and resume, so the activity is already talking to the camera
        // before the wait below.
        activity = Robolectric.buildActivity(LiveviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveviewActivity.class)).setup().get();
        // The resolution text appears only after the camera has answered, so seeing it marks the
        // end of the start-up exchange.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return resolution.equals(text(R.id.tv_status));
            }
        });
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void liveViewShowsTheCameraAndRecordsAndTakesPhotos() throws Exception {
        start("1920x1080 P30");
        // Starting live view leaves settings 3001 and 2015 at 1; the settings test reads 2015
        // dropping to 0 and coming back to 1 as live view stopping and restarting.
        assertEquals(1, camera.setting(3001));
        assertEquals(1, camera.setting(2015));
        // The stream address is built from the camera.ip system property, the same host the tests
        // reach over HTTP.
        assertEquals("rtsp://" + System.getProperty("camera.ip") + "/xxx.mov",
                ((NiceVideoPlayer) activity.findViewById(R.id.video_player)).getUrl());
        // The model follows the P3PLUS_ prefix of the firmware string set in connected().
        assertEquals(DVRType.P3PLUS, DVRType.currentDVRType);
        assertTrue(activity.findViewById(R.id.tv_voice_status).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_motion_detec_status).getVisibility());

        // The button's selected state flips only when the change is shown, so the camera's
        // recording flag is read only after that wait.
        click(R.id.iv_record);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.iv_record).isSelected();
            }
        });
        assertTrue(camera.isRecording());
        click(R.id.iv_record);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !activity.findViewById(R.id.iv_record).isSelected();
            }
        });
        assertFalse(camera.isRecording());

        // Success is seen through the latest toast, and the PHOTO folder must then hold exactly
        // one file, so it has to start empty; the card-less test counts on that too.
        click(R.id.iv_camera);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getString(R.string.take_photo_success).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(1, new File(media, "PHOTO").list().length);

        click(R.id.iv_album);
        // getNextStartedActivity removes each intent as it returns it, so the album intent is read
        // before the settings tap queues another.
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileListActivity.class.getName(), album.getComponent().getClassName());
        assertTrue(album.getBooleanExtra("is_camera", false));
        click(R.id.iv_settings);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The settings screen receives the current values as a serialized SettingModel;
        // SettingsActivityTest starts that screen from this same intent.
        SettingModel model = (SettingModel) settings.getSerializableExtra("settings");
        assertEquals("1920x1080 P30", model.getVideoResolution());
        assertEquals(SettingModel.ON, model.getRecordingAudioOn());
    }

    @Test
    public void withoutCardRecordAndPhotoAreRefusedAndWifiLossCloses() throws Exception {
        // The app's flag and the camera's card status are both cleared, so neither side sees a
        // card.
        HomeActivity.isCardInserted = false;
        camera.setCardStatus(0);
        start("1920x1080 P30");
        // The no-card alert is asserted straight after the tap with no wait, so it is raised by
        // the tap itself.
        click(R.id.iv_record);
        assertEquals(activity.getString(R.string.no_sdcard),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        // A photo without a card is refused with the start-recording warning toast, not the
        // no-card alert.
        click(R.id.iv_camera);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getString(R.string.start_recording_warn).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(camera.isRecording());
        assertEquals(0, new File(media, "PHOTO").list().length);

        // A DISCONNECTED Wi-Fi NetworkInfo inside a connectivity broadcast is what closes the
        // screen; the activity only has to start finishing.
        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, lost));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void cameraNotificationsUpdateTheScreen() throws Exception {
        start("1920x1080 P30");
        // repeated until the notification socket is connected, then the late repeats are let in
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Because the send sits inside the poll, every retry pushes another MIC_OFF, so
                // several may still be on their way when the indicator first turns off.
                camera.notifyClients(Constant.ErrorStatus.MIC_OFF.getValue());
                return !activity.findViewById(R.id.tv_voice_status).isEnabled();
            }
        });
        // The pause and the main-looper idle let those extra MIC_OFF notifications land now; one
        // arriving after MIC_ON would turn the indicator off again, and the next wait would never
        // see it on.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        camera.notifyClients(Constant.ErrorStatus.MIC_ON.getValue());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.tv_voice_status).isEnabled();
            }
        });
        // a record tap that the camera refuses leaves the notifications in
        camera.setCardStatus(0);
        // HomeActivity.isCardInserted is still true, so the app sends the request, and the camera,
        // with card status 0, refuses it; the request's progress dialog closing marks the end of
        // that exchange.
        click(R.id.iv_record);
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !progress.isShowing();
            }
        });
        // Changes made on the camera side, with no tap, must still move the record button.
        camera.setRecording(true);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.iv_record).isSelected();
            }
        });
        camera.setRecording(false);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !activity.findViewById(R.id.iv_record).isSelected();
            }
        });
        // the second sensor: live view asks again and shows the dual resolution
        camera.setSecondSensor(true);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1080P30+1080P30".equals(text(R.id.tv_status));
            }
        });
        // Live view writes the sensor it found back into the static field, which is why
        // connected() resets it.
        assertTrue(HomeActivity.isSensor2Insert);
        camera.notifyClients(Constant.ErrorStatus.POWER_OFF.getValue());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void firmwarePrefixChoosesTheModelAndResolution() throws Exception {
        // The rows run in order against one activity, so a row can depend on the one before it:
        // the unknown firmware keeps DR022 from the row above.
        String[][] cases = {
                // firmware, 2002 value, resolution text, model; each text differs from the one before
                {"D1WiFi_V1.0", "1", "1280x720 P60", DVRType.D1WiFi},
                {"D1Plus_V1.0", "0", "1920x1080 P60", DVRType.D1Plus},
                {"GS560WiFi_V2", "0", "2560x1440 P30", DVRType.GS560WiFi},
                {"GS150S_V1", "2", "1920x1080 P60", DVRType.GS150S},
                {"D1 2K_V1", "1", "2304x1296 P30", DVRType.D12K},
                {"GS150W_V1", "5", "1280x720 P30", DVRType.GS150W},
                {"DR022_V1", "0", "1080P30+1080P30", DVRType.DR022},
                // unknown: the D1WiFi list, the model kept
                {"XYZ_V1", "1", "1280x720 P60", DVRType.DR022},
        };
        start("1920x1080 P30");
        for (final String[] c : cases) {
            HomeActivity.firmwareVersion = c[0];
            ResponseData data = new ResponseData();
            // Only the answer is built here: onSuccess is called directly with the status values
            // live view reads after command 3014. For example, GS150S with 2002 at 2 must show
            // 1920x1080 P60, while D1WiFi with 1 shows 1280x720 P60.
            data.setAllStatus(2002, Integer.parseInt(c[1]));
            data.setAllStatus(2006, 1);
            data.setAllStatus(2007, 0);
            data.setAllStatus(2016, 0);
            activity.onSuccess(data, 3014);
            // waitFor passes on the first match, so a row whose text equalled the previous row's
            // could pass before its own answer was shown.
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return c[2].equals(text(R.id.tv_status));
                }
            });
            assertEquals(c[0], c[3], DVRType.currentDVRType);
        }
        // 2007 is 0 in every row and the voice indicator ends disabled; the settings test ties
        // 2007 to the recording-audio switch.
        assertFalse(activity.findViewById(R.id.tv_voice_status).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_motion_detec_status).getVisibility());

        // GS150W's second-sensor values follow its six single ones, as GS150S's do
        HomeActivity.firmwareVersion = "GS150W_V1.2";
        // The value is written to the camera over its HTTP command interface, not through the app,
        // so live view learns it only when it asks again after the sensor change; 6 is the first
        // value past the six single-sensor ones.
        new URL("http://" + System.getProperty("camera.ip") + "/?custom=1&cmd=2002&par=6").openStream().close();
        camera.setSecondSensor(true);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1080P30+1080P30".equals(text(R.id.tv_status));
            }
        });
    }
}
