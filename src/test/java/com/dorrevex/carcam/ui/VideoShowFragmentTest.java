/*
 * Checks VideoShowFragment through the two activities that host it. A local MP4 made by
 * GpsParseUtilTest.writeMp4 opens in VideoPlaybackActivity, whose map must draw the fixed GPS
 * records as a line and move a marker with playback. Closing that screen before its track read
 * runs must raise no RxJava error. Camera files opened in LargePictureActivity show a photo page
 * and a video page, and tapping play on the video flagged too large offers a download that must
 * copy the file's bytes.
 */
package com.dorrevex.carcam.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrevex.carcam.CameraTestBase;
import com.dorrevex.carcam.R;
import com.dorrevex.carcam.data.FileBean;
import com.dorrevex.carcam.util.GpsParseUtilTest;
import com.dorrevex.carcam.util.ToolUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoShowFragmentTest extends CameraTestBase {

    /** NMEA ddmm.mmmm to degrees, as the record's fixed points are expected on the map. */
    private static void assertAt(int record, LatLng point) {
        float[] nmea = GpsParseUtilTest.POINTS[record];
        // (int)(nmea / 100) keeps the degrees and the remainder mod 100 is minutes: 2232.1234
        // gives 22 + 32.1234 / 60 ≈ 22.5354, and 11403.5678 gives 114 + 3.5678 / 60 ≈ 114.0595;
        // 1e-4 absorbs float rounding.
        assertEquals((int) (nmea[1] / 100) + nmea[1] % 100 / 60, point.latitude, 1e-4);
        assertEquals((int) (nmea[2] / 100) + nmea[2] % 100 / 60, point.longitude, 1e-4);
    }

    private static void waitUntilShown(final View view) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getVisibility() == View.VISIBLE;
            }
        });
    }

    /**
     * Clicks child 1 of the player's first child, which starts playback; child 0 of the same group
     * is later read as the cover image.
     */
    private static void play(NiceVideoPlayer player) {
        ((ViewGroup) player.getChildAt(0)).getChildAt(1).performClick();
    }

    @Test
    public void localMp4DrawsItsFixedPointsAndTheMarkerFollowsPlayback() throws Exception {
        // The gps table's count equals the number of records, so every record is readable.
        File mp4 = GpsParseUtilTest.writeMp4(new File(ToolUtil.getDownloadDir(), "2024_0506_123000_001.MP4"),
                GpsParseUtilTest.POINTS.length);
        // as LocalFileFragment hands a local file to VideoPlaybackActivity
        FileBean bean = new FileBean();
        bean.setFileName(mp4.getName());
        bean.setFileUrl(mp4.getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlaybackActivity.class);
        // Index 0 and a single FileBean are the extras VideoPlaybackActivity reads.
        intent.putExtra("FileIndex", 0);
        intent.putExtra("mFiles", bean);
        VideoPlaybackActivity activity = Robolectric.buildActivity(VideoPlaybackActivity.class, intent).setup().get();
        waitUntilShown(activity.findViewById(R.id.map));
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // A one-slot array lets the callback hand the map out; it is used right after with no
        // wait, so the callback must already have run inside getMapAsync.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map[0] = googleMap;
                    }
                });
        // records 0, 2 and 3 are fixed, record 1 is not
        List<LatLng> line = map[0].getPolylines().get(0).getPoints();
        // Record 1 has status V, so the line keeps three of the four points in record order, and
        // the camera is centred on record 2.
        assertEquals(3, line.size());
        assertAt(0, line.get(0));
        assertAt(2, line.get(1));
        assertAt(3, line.get(2));
        assertAt(2, map[0].getCameraTarget());
        final Marker marker = map[0].getMarkers().get(0);
        assertAt(0, marker.getPosition());

        // at second 2 of playback the marker turns to record 2's heading and moves there
        NiceVideoPlayer player = (NiceVideoPlayer) fragment.getView().findViewById(R.id.video_player);
        play(player);
        assertTrue(player.isPlaying());
        // Idling the main looper for two seconds brings playback to second 2, the time field of
        // record 2, whose heading is 90.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return marker.getRotation() == GpsParseUtilTest.POINTS[2][3];
            }
        });
        // After five more idle seconds the marker is expected at record 2's point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertAt(2, marker.getPosition());

        // left before the track is read: the read ends quietly
        final TestScheduler parse = new TestScheduler();
        // Every newThread scheduler is replaced by the TestScheduler, so the track read waits for
        // triggerActions.
        RxJavaPlugins.setNewThreadSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(Scheduler scheduler) {
                return parse;
            }
        });
        // This second screen is created and fully destroyed before its read is released, so the
        // result arrives for a screen that is gone; the idle delivers any main-thread follow-up,
        // and rxErrors from CameraTestBase must stay empty.
        Robolectric.buildActivity(VideoPlaybackActivity.class, intent).setup().pause().stop().destroy();
        parse.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(), rxErrors);
    }

    @Test
    public void cameraPhotoShowsAndTooLargeVideoOffersTheDownload() throws Exception {
        File photo = new File(media, "PHOTO/2024_0506_123000_001.JPG");
        // A blank 64x48 JPEG is enough for a photo that decodes.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        File video = new File(media, "MOVIE/2024_0506_123100_002.MP4");
        // 50,000 bytes of value 7 give content that the download is compared against byte for
        // byte.
        byte[] bytes = new byte[50000];
        Arrays.fill(bytes, (byte) 7);
        FileOutputStream out = new FileOutputStream(video);
        out.write(bytes);
        out.close();
        // as CameraFileFragment hands its list to LargePictureActivity, the video marked too large
        // to stream by its 4005 answer
        ArrayList<FileBean> files = new ArrayList<FileBean>();
        for (File file : new File[]{photo, video}) {
            FileBean bean = new FileBean();
            bean.setFileName(file.getName());
            // The camera path is built as A:\CARDV\, then the file's folder name, PHOTO or MOVIE,
            // then its name.
            bean.setCameraFilePath("A:\\CARDV\\" + file.getParentFile().getName() + "\\" + file.getName());
            bean.setFileSize(file.length());
            files.add(bean);
        }
        files.get(1).setShouldToast(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LargePictureActivity.class);
        // Index 1 opens on the video page.
        intent.putExtra("FileIndex", 1);
        intent.putExtra("mFiles", (Serializable) files);
        final LargePictureActivity activity = Robolectric.buildActivity(LargePictureActivity.class, intent).setup().get();
        final View[] pages = new View[2];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                    View view = fragment.getView();
                    if (fragment instanceof VideoShowFragment && view != null) {
                        // Pages are told apart by a visible big_image: the photo page goes to slot
                        // 0 and the video page to slot 1, and both views must exist before the
                        // wait ends.
                        pages[view.findViewById(R.id.big_image).getVisibility() == View.VISIBLE ? 0 : 1] = view;
                    }
                }
                return pages[0] != null && pages[1] != null;
            }
        });
        final ImageView image = (ImageView) pages[0].findViewById(R.id.big_image);
        assertEquals(View.GONE, pages[0].findViewById(R.id.video_player).getVisibility());
        final NiceVideoPlayer player = (NiceVideoPlayer) pages[1].findViewById(R.id.video_player);
        assertEquals(files.get(1).getFileUrl(), player.getUrl());
        final ImageView cover = (ImageView) ((ViewGroup) player.getChildAt(0)).getChildAt(0);
        // Both the photo and the video's cover must get a drawable from the camera files.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return image.getDrawable() != null && cover.getDrawable() != null;
            }
        });

        play(player);
        // The too-large flag keeps the tap from playing and shows an alert instead; its positive
        // button starts the download.
        assertFalse(player.isPlaying());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Download completed".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The downloaded file, found from the player's URL, must hold exactly the 50,000 bytes
        // written.
        assertArrayEquals(bytes, Files.readAllBytes(ToolUtil.getDownloadFilePath(player.getUrl()).toPath()));
    }
}
