/*
 * Drives the file list screen from start to finish against the camera fixture and the local
 * download folder, and its static helpers are reused by LargePictureActivityTest. write lays out
 * files and open launches the screen through its static starter. grid switches to a tab and waits
 * until its RecyclerView holds a given count; tap and click then press items and buttons, and
 * confirm accepts the latest alert. waitForToast and waitForGone wait for asynchronous results.
 * The static field opened keeps the controller of the screen built by the latest open, so open
 * must run before a test drives that screen's lifecycle.
 */
package com.dorrevex.carcam.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrevex.carcam.CameraTestBase;
import com.dorrevex.carcam.R;
import com.dorrevex.carcam.data.FileBean;
import com.dorrevex.carcam.util.ToolUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FileListActivityTest extends CameraTestBase {

    /**
     * Creates the parent folders and writes the relative path as content, so each file is
     * non-empty and distinct. It then sets the modified time in milliseconds, which the local-list
     * test uses to fix the sort order.
     */
    static File write(File folder, String path, long lastModified) throws IOException {
        File file = new File(folder, path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(path.getBytes());
        out.close();
        file.setLastModified(lastModified);
        return file;
    }

    /**
     * Shared by the static helpers and replaced on every open call, so it always refers to the
     * most recently opened screen.
     */
    private static ActivityController<FileListActivity> opened;

    /** Opens the file list as its callers do: FileListActivity.startFileListActivity(context, isCamera). */
    static FileListActivity open(boolean isCamera) throws Exception {
        // A bare Activity serves as the caller, so the intent built by startFileListActivity can
        // be captured and replayed with its is_camera extra exactly as real callers set it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FileListActivity.startFileListActivity(caller, isCamera);
        opened = Robolectric.buildActivity(FileListActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        final FileListActivity list = opened.get();
        // Returning only once the pager has an adapter lets grid call getAdapter without a null
        // check.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager(list).getAdapter() != null;
            }
        });
        return list;
    }

    static ViewPager pager(Activity activity) {
        return (ViewPager) activity.findViewById(R.id.view_pager);
    }

    /** The grid of a tab, once it holds the given number of files. */
    static RecyclerView grid(FileListActivity list, int tab, final int count) throws Exception {
        pager(list).setCurrentItem(tab);
        // instantiateItem hands back the fragment the adapter holds for that position, which gives
        // the test a tab's view without searching the fragment manager.
        final Fragment fragment = (Fragment) pager(list).getAdapter().instantiateItem(pager(list), tab);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Right after the tab switch the fragment may not have a view yet, so returning
                // false keeps waiting instead of failing on a null.
                if (fragment.getView() == null) {
                    return false;
                }
                RecyclerView grid = (RecyclerView) fragment.getView().findViewById(R.id.rcv_album);
                // The exact count is matched, not just a non-null adapter, so the listing has
                // finished. For example, grid(list, 0, 2) returns only once both videos are in the
                // grid.
                return grid.getAdapter() != null && grid.getAdapter().getItemCount() == count;
            }
        });
        return (RecyclerView) fragment.getView().findViewById(R.id.rcv_album);
    }

    static void tap(RecyclerView grid, int position) {
        // Measuring and laying out the grid at a fixed 1080 by 1920 creates view holders for the
        // visible positions. Without a layout, findViewHolderForAdapterPosition finds none and the
        // tap fails.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_item).performClick();
    }

    /** Clicks a button of the grid's own screen (each tab has the same buttons). */
    static void click(RecyclerView grid, int id) {
        ((View) grid.getParent().getParent()).findViewById(id).performClick();
    }

    /** The intent as the other process gets it: parcelled, so the file list is a copy. */
    static Intent delivered(Intent intent) {
        // The parcel is rewound with setDataPosition(0) before reading, otherwise createFromParcel
        // would start at the end of the written data. The parcel is recycled once the copy exists.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Whether each removal reaches the grid's adapter on the main thread. */
    static List<Boolean> removalsOnMainThread(RecyclerView grid) {
        final List<Boolean> onMain = new Vector<Boolean>();
        // Records, for each onItemRangeRemoved call, whether it ran on the main looper. The list
        // must be registered before the action under test. Vector's methods are synchronized, so
        // records added from any thread end up in one list.
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        return onMain;
    }

    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the positive click queued there, so the confirmed
        // action has begun before the caller waits on its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // ShadowToast.showedToast matches any toast with this text shown so far, not only
                // the latest one.
                return ShadowToast.showedToast(text);
            }
        });
    }

    static void waitForGone(final File file) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !file.exists();
            }
        });
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cameraFilesInTabsDownloadAndDeleteKeepingLockedOnes() throws Exception {
        // The camera media folder gets a normal movie, a movie under MOVIE/RO that the test
        // expects to be locked, an EMR movie for the second tab and a photo for the third.
        File movie = write(media, "MOVIE/2026_1213_101500_001.MP4", 1000);
        File locked = write(media, "MOVIE/RO/2026_1213_101400_000.MP4", 1000);
        write(media, "EMR/2026_1213_101600_002.MP4", 1000);
        File photo = write(media, "PHOTO/2026_1213_101700_003.JPG", 1000);
        // movie size 11: 1920x1080 at 60 fps, too large to stream
        new URL("http://" + System.getProperty("camera.ip") + "/?custom=1&cmd=2002&par=11").openStream().close();

        FileListActivity list = open(true);
        // Opening the camera list must leave the fixture's setting 3001 at 2.
        assertEquals(2, camera.setting(3001));
        TabLayout tabs = (TabLayout) list.findViewById(R.id.tab_layout);
        assertEquals("Emergency", tabs.getTabAt(1).getText().toString());
        // The EMR tab (index 1, titled Emergency) and the photo tab (index 2) must each show one
        // file before the video tab is checked for two.
        grid(list, 1, 1);
        grid(list, 2, 1);
        RecyclerView videos = grid(list, 0, 2);
        // Listing the videos must cache a thumbnail named after the movie with a .jpg extension.
        assertTrue(ToolUtil.getThumbCacheFile("2026_1213_101500_001.jpg").isFile());

        // the camera's list reversed: the locked file, then the other; a tap opens the pager with the whole list
        tap(videos, 1);
        final Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(LargePictureActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("FileIndex", -1));
        assertEquals(movie.getName(), ((List<FileBean>) intent.getSerializableExtra("mFiles")).get(1).getFileName());
        // The flag is polled rather than asserted because it becomes true only after the tap. The
        // intent here was not parcelled, so it still holds the screen's own FileBean objects and
        // the change shows through.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((List<FileBean>) intent.getSerializableExtra("mFiles")).get(1).isShouldToast();
            }
        });

        // Select mode is opened, everything is selected and downloaded. Both files, the locked one
        // included, must arrive in the download folder.
        click(videos, R.id.iv_select_open);
        click(videos, R.id.iv_select_all);
        click(videos, R.id.iv_download_select);
        waitForToast("Download completed");
        assertTrue(new File(ToolUtil.getDownloadDir(), movie.getName()).isFile());
        assertTrue(new File(ToolUtil.getDownloadDir(), locked.getName()).isFile());

        tap(videos, 0);
        tap(videos, 1);
        // Registered before the delete so that the movie's removal is recorded. The locked file
        // stays, which leaves one item, and [true] shows the single removal reached the adapter on
        // the main thread.
        List<Boolean> removalsOnMain = removalsOnMainThread(videos);
        click(videos, R.id.iv_delete_select);
        confirm();
        waitForToast("Locked files cannot be deleted");
        waitForGone(movie);
        assertTrue(locked.isFile());
        assertEquals(1, videos.getAdapter().getItemCount());
        assertEquals(Arrays.asList(true), removalsOnMain);

        // the screen is left while a delete runs: the delete ends quietly
        RecyclerView photos = grid(list, 2, 1);
        click(photos, R.id.iv_select_open);
        click(photos, R.id.iv_select_all);
        click(photos, R.id.iv_delete_select);
        confirm();
        // The screen is paused, stopped and destroyed right after the confirm, while the photo
        // delete is still under way.
        opened.pause().stop().destroy();
        waitForGone(photo);
        // The sleep and the final idle give any late callback from the delete time to run.
        // rxErrors from the base class must stay empty, so a result arriving after destroy must
        // not raise an error.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(), rxErrors);
    }

    @Test
    public void localFilesNewestFirstOpenThroughTheProviderAndDelete() throws Exception {
        File dir = ToolUtil.getDownloadDir();
        write(dir, "2026_1213_100000_emr.MP4", 1000000);
        write(dir, "2026_1213_110000_003.JPG", 1000000);
        // These are the two numbered videos. The MP4 named with emr becomes the single entry of
        // tab 1.
        File[] videoFiles = {write(dir, "2026_1213_080000_001.MP4", 1000000),
                write(dir, "2026_1213_090000_002.MP4", 1000000)};
        // the newest video is the one the folder lists last, so only the sort puts it first
        File newest = null;
        // The pattern matches only the _001 and _002 videos. Whichever comes later in listFiles is
        // kept and then given the later time, 2000000.
        for (File file : dir.listFiles()) {
            if (file.getName().matches(".*_00[12]\\.MP4")) {
                newest = file;
            }
        }
        newest.setLastModified(2000000);
        // past 31 files the sort merges runs of the list
        File newestPhoto = null;
        for (int i = 10; i < 42; i++) {
            // i runs from 10 to 41, which gives 32 photos such as 2026_1213_121000_010.JPG at
            // 3010000. With the 11:00 photo that makes the 33 the photo tab waits for, and i = 41,
            // at 3041000, is the newest and must come first.
            newestPhoto = write(dir, "2026_1213_12" + i + "00_0" + i + ".JPG", 3000000 + i * 1000);
        }

        FileListActivity list = open(false);
        grid(list, 1, 1);
        RecyclerView photos = grid(list, 2, 33);
        tap(photos, 0);
        // A local photo tap starts an intent whose data ends in the file name.
        assertEquals(newestPhoto.getName(), shadowOf(list).getNextStartedActivity().getData().getLastPathSegment());
        RecyclerView videos = grid(list, 0, 2);
        tap(videos, 0);
        // Local videos open with ACTION_VIEW on a content URI under the app's provider authority,
        // not on a file path.
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.dorrevex.carcam.ui.provider", view.getData().getAuthority());
        assertEquals(newest.getName(), view.getData().getLastPathSegment());

        click(videos, R.id.iv_select_open);
        click(videos, R.id.iv_select_all);
        click(videos, R.id.iv_delete_select);
        confirm();
        // Unlike the camera delete, nothing is awaited here. The toast, the removed files, the
        // empty grid and the visible tv_tip view in the grid's parent are all checked right after
        // the confirm.
        assertTrue(ShadowToast.showedToast("Deleted"));
        assertFalse(videoFiles[0].exists() || videoFiles[1].exists());
        assertEquals(0, videos.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, ((View) videos.getParent()).findViewById(R.id.tv_tip).getVisibility());
    }
}
