/*
 * Feeds hand-built camera replies to two parsers without a camera: ListFileCommand's file listing
 * and FileInfoCommand's too-large-to-stream decision. The callBack keeps only the last success in
 * result and ignores errors. Each check reads result right after handleCommandResponse returns,
 * which relies on the handler calling back synchronously.
 */
package com.dorrevex.carcam.command;

import com.dorrevex.carcam.data.FileBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileCommandsTest {

    private Object result;
    private final CommandCallBack<Object> callBack = new CommandCallBack<Object>() {
        @Override
        public void onSuccess(Object data, int command) {
            result = data;
        }

        @Override
        public void onError(String message, int command) {
        }
    };

    /**
     * Builds one listing entry wrapped in its own ALLFile element. NAME is the text after the last
     * backslash, so "A:\CARDV\EMR\x.MP4" gives "x.MP4"; the time is fixed.
     */
    private static String file(String path, long size) {
        return "<ALLFile><File>\n<NAME>" + path.substring(path.lastIndexOf('\\') + 1) + "</NAME>\n<FPATH>" + path
                + "</FPATH>\n<SIZE>" + size + "</SIZE>\n<TIME>2026/12/13 10:15:00</TIME>\n</File>\n</ALLFile>\n";
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listKeepsMediaFilesWithEmergencyByPathAndLockedInRo() {
        new ListFileCommand(3015, callBack).handleCommandResponse("<LIST>\n"
                + file("A:\\CARDV\\MOVIE\\2026_1213_101500_001.MP4", 10)
                + file("A:\\CARDV\\EMR\\2026_1213_101600_002.MP4", 20)
                + file("A:\\CARDV\\MOVIE\\RO\\2026_1213_101400_000.MOV", 30)
                + file("A:\\CARDV\\MOVIE\\2026_1213_101500_001.TXT", 40)
                + file("A:\\CARDV\\PHOTO\\2026_1213_101700_003.JPG", 50) + "</LIST>");
        List<FileBean> files = (List<FileBean>) result;
        // Five entries go in and four come out in listing order: only the TXT file is dropped.
        assertEquals(4, files.size());
        assertTrue(files.get(0).isVideo() && !files.get(0).isLockedFile());
        assertTrue(files.get(1).isEmergency());
        // A file in the RO folder counts as locked, and one in the EMR folder counts as emergency.
        assertTrue(files.get(2).isVideo() && files.get(2).isLockedFile());
        assertTrue(files.get(3).isPhoto());
        assertEquals(50, files.get(3).getFileSize());
        assertEquals("2026/12/13 10:15:00", files.get(3).getFileTime());
    }

    /**
     * Wraps the info text in a successful 4005 reply and returns the Boolean result.
     */
    private boolean tooLargeToStream(String info) {
        new FileInfoCommand("", 4005, callBack).handleCommandResponse(
                "<Function><Cmd>4005</Cmd><Status>0</Status><String>" + info + "</String></Function>");
        return (Boolean) result;
    }

    @Test
    public void fileInfoCountsWiderThanFullHdOrFullHdAbove30FpsAsTooLarge() {
        // 2560 wide is too large at 30 fps, and 1080 lines is too large at 60 but not at 30. 720
        // passes even at 240, so frame rate only matters at full HD.
        assertTrue(tooLargeToStream("Width:2560, Height:1440, FrameRate:30"));
        assertTrue(tooLargeToStream("Width:1920, Height:1080, FrameRate:60"));
        assertFalse(tooLargeToStream("Width:1920, Height:1080, FrameRate:30"));
        assertFalse(tooLargeToStream("Width:1280, Height:720, FrameRate:240"));
    }
}
