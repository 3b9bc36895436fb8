package com.dorrevex.carcam.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorrevex.carcam.CameraTestBase;
import com.dorrevex.carcam.R;
import com.dorrevex.carcam.util.ToolUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static com.dorrevex.carcam.ui.FileListActivityTest.click;
import static com.dorrevex.carcam.ui.FileListActivityTest.confirm;
import static com.dorrevex.carcam.ui.FileListActivityTest.removalsOnMainThread;
import static com.dorrevex.carcam.ui.FileListActivityTest.tap;
import static com.dorrevex.carcam.ui.FileListActivityTest.waitForGone;
import static com.dorrevex.carcam.ui.FileListActivityTest.waitForToast;
import static com.dorrevex.carcam.ui.FileListActivityTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlbumActivityTest extends CameraTestBase {

    @Test
    public void albumStopsRecordingListsDownloadsDeletesAndOpensLocalFiles() throws Exception {
        File movie = write(media, "MOVIE/2026_1213_101500_001.MP4", 1000);
        File locked = write(media, "MOVIE/RO/2026_1213_101400_000.MP4", 1000);
        File photo = write(media, "PHOTO/2026_1213_101700_003.JPG", 1000);
        camera.setRecording(true);

        ActivityController<AlbumActivity> controller = Robolectric.buildActivity(AlbumActivity.class).setup();
        AlbumActivity album = controller.get();
        final RecyclerView grid = (RecyclerView) album.findViewById(R.id.rcv_album);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getItemCount() == 3;
            }
        });
        // Once the three items are listed, recording must be off and mode 3001 set to 2.
        assertFalse(camera.isRecording());
        assertEquals(2, camera.setting(3001));

        // newest first: the photo, the locked movie, the other movie; a video opens the pager
        tap(grid, 2);
        Intent intent = shadowOf(album).getNextStartedActivity();
        assertEquals(LargePictureActivity.class.getName(), intent.getComponent().getClassName());
        // The pager receives the tapped position as FileIndex.
        assertEquals(2, intent.getIntExtra("FileIndex", -1));
        // back from the pager, the list stays as it is
        controller.pause().resume();

        // Turns on selection, selects all three items and downloads them; the toast marks the end
        // of the downloads.
        click(grid, R.id.iv_select_open);
        click(grid, R.id.iv_select_all);
        click(grid, R.id.iv_download_select);
        waitForToast("Download completed");
        // Each file lands under its own name in the download folder.
        for (File file : new File[]{movie, locked, photo}) {
            assertTrue(new File(ToolUtil.getDownloadDir(), file.getName()).isFile());
        }

        // Positions 1 and 2 are the two movies, so the delete meets one locked file.
        tap(grid, 1);
        tap(grid, 2);
        // Registered before the delete, so each grid removal records whether it ran on the main
        // thread.
        List<Boolean> removalsOnMain = removalsOnMainThread(grid);
        click(grid, R.id.iv_delete_select);
        confirm();
        // The locked movie and the photo stay, the other movie leaves the card, and the grid
        // shrinks to two after exactly one removal, made on the main thread.
        waitForToast("Locked files cannot be deleted");
        waitForGone(movie);
        assertTrue(locked.isFile() && photo.isFile());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(Arrays.asList(true), removalsOnMain);

        // a photo opens nothing, so leaving puts the camera back in video mode; coming back lists
        // the card anew
        click(grid, R.id.iv_select_open);
        tap(grid, 0);
        assertNull(shadowOf(album).getNextStartedActivity());
        // Pausing must make the album set 3001 back to 1.
        controller.pause();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return camera.setting(3001) == 1;
            }
        });
        controller.resume();
        // On resume the album shows a loading dialog and sets 3001 to 2 again; waiting for the
        // dialog to close ensures the list has been reloaded.
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return camera.setting(3001) == 2 && !loading.isShowing();
            }
        });
        assertEquals(2, grid.getAdapter().getItemCount());

        // The title's right button opens FileListActivity for local files, with is_camera set to
        // false.
        album.findViewById(R.id.title_right).performClick();
        intent = shadowOf(album).getNextStartedActivity();
        assertEquals(FileListActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("is_camera", true));
    }
}
