/*
 * Tests the full-screen pager and the video playback screen, reusing FileListActivityTest's static
 * helpers to lay out files and open the list. Each screen is built from a parcelled copy of its
 * intent. The deletes must therefore reach the grid of the list that is still open, not only the
 * objects the screen received.
 */
package com.dorrevex.carcam.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorrevex.carcam.CameraTestBase;
import com.dorrevex.carcam.R;
import com.dorrevex.carcam.data.FileBean;
import com.dorrevex.carcam.util.ToolUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.dorrevex.carcam.ui.FileListActivityTest.confirm;
import static com.dorrevex.carcam.ui.FileListActivityTest.delivered;
import static com.dorrevex.carcam.ui.FileListActivityTest.grid;
import static com.dorrevex.carcam.ui.FileListActivityTest.open;
import static com.dorrevex.carcam.ui.FileListActivityTest.tap;
import static com.dorrevex.carcam.ui.FileListActivityTest.waitForGone;
import static com.dorrevex.carcam.ui.FileListActivityTest.waitForToast;
import static com.dorrevex.carcam.ui.FileListActivityTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LargePictureActivityTest extends CameraTestBase {

    @Test
    public void pagerKeepsLockedFileDownloadsAndDeletesCurrentOneAndTellsTheGrid() throws Exception {
        File movie = write(media, "MOVIE/2026_1213_101500_001.MP4", 1000);
        File locked = write(media, "MOVIE/RO/2026_1213_101400_000.MP4", 1000);
        FileListActivity list = open(true);
        RecyclerView videos = grid(list, 0, 2);
        // Position 0 holds the locked file, as the title check below confirms.
        tap(videos, 0);
        LargePictureActivity pager = Robolectric.buildActivity(LargePictureActivity.class,
                delivered(shadowOf(list).getNextStartedActivity())).setup().get();
        TextView title = (TextView) pager.findViewById(R.id.title_name);
        assertEquals(locked.getName(), title.getText().toString());

        ViewPager pages = (ViewPager) pager.findViewById(R.id.view_pager);
        // Moving to page 1 must switch the title to the movie.
        pages.setCurrentItem(1);
        assertEquals(movie.getName(), title.getText().toString());
        pager.findViewById(R.id.iv_download_select).performClick();
        waitForToast("Download completed");
        assertTrue(new File(ToolUtil.getDownloadDir(), movie.getName()).isFile());

        // Deleting the current page removes the file and shrinks both the grid and the pager to
        // one item. The pager then shows the locked file that remains.
        pager.findViewById(R.id.iv_delete_select).performClick();
        confirm();
        waitForGone(movie);
        assertEquals(1, videos.getAdapter().getItemCount());
        assertEquals(1, pages.getAdapter().getCount());
        assertEquals(locked.getName(), title.getText().toString());
        // back on the first page, the locked file
        pager.findViewById(R.id.iv_delete_select).performClick();
        confirm();
        // The locked file is refused with a toast and stays on disk.
        assertTrue(ShadowToast.showedToast("Locked files cannot be deleted"));
        assertTrue(locked.isFile());
    }

    @Test
    public void playbackDeletesLocalFileAndTellsTheGrid() throws Exception {
        File video = write(ToolUtil.getDownloadDir(), "2026_1213_101500_001.MP4", 1000);
        FileListActivity list = open(false);
        RecyclerView videos = grid(list, 0, 1);
        // as LocalFileFragment starts it when the file cannot be handed to another app
        FileBean file = new FileBean();
        file.setFileName(video.getName());
        file.setFileUrl(video.getAbsolutePath());
        Intent intent = new Intent(list, VideoPlaybackActivity.class);
        intent.putExtra("FileIndex", 0);
        // Unlike the pager, which gets a list, mFiles here holds a single FileBean.
        intent.putExtra("mFiles", file);
        VideoPlaybackActivity playback = Robolectric.buildActivity(VideoPlaybackActivity.class,
                delivered(intent)).setup().get();
        // Download is disabled for a file that is already local.
        assertFalse(playback.findViewById(R.id.iv_download_select).isEnabled());

        // Deleting removes the file, finishes the playback screen and empties the list's video
        // grid.
        playback.findViewById(R.id.iv_delete_select).performClick();
        confirm();
        assertFalse(video.exists());
        assertTrue(playback.isFinishing());
        assertEquals(0, videos.getAdapter().getItemCount());
    }
}
