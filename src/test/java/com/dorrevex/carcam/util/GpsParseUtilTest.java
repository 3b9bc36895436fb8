package com.dorrevex.carcam.util;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GpsParseUtilTest {
    /** Status, NMEA latitude, NMEA longitude and heading of each record: three fixed points, one not. */
    public static final float[][] POINTS = {{'A', 2232.1234f, 11403.5678f, 30}, {'V', 0, 0, 0},
            {'A', 2233.0f, 11404.5f, 90}, {'A', 2234.5f, 11405.25f, 180}};
    /**
     * This is 45 + 24 (six ints) + 3 + 4 flag bytes + 16 (four floats) = 92 bytes per record.
     */
    private static final int RECORD = 92;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the smallest MP4 that GpsParseUtil reads: an "mdat" box with the records, then a "moov"
     * box with the "gps " table (version, count, then offset and size of each record). A record is
     * 45 skipped bytes, six big-endian ints of time, 3 skipped bytes, status, N/S, E/W, a reserved
     * byte, then latitude, longitude, speed and angle as little-endian floats.
     */
    public static File writeMp4(File file, int count) throws Exception {
        int n = POINTS.length;
        // For 4 records this is 8 + 368 + 24 + 32 = 432 bytes. The 24 is the moov header, the gps
        // header, the version and the count.
        ByteBuffer mp4 = ByteBuffer.allocate(8 + n * RECORD + 24 + 8 * n);
        // A box size includes its own 8-byte header.
        mp4.putInt(8 + n * RECORD).put("mdat".getBytes("ISO-8859-1"));
        for (int i = 0; i < n; i++) {
            mp4.position(mp4.position() + 45);
            // The third int is i, which the parser returns as the record's second.
            mp4.putInt(12).putInt(30).putInt(i).putInt(2024).putInt(5).putInt(6);
            mp4.position(mp4.position() + 3);
            mp4.put((byte) POINTS[i][0]).put((byte) 'N').put((byte) 'E').put((byte) 0);
            // Byte order stays set on the buffer, so it is switched back for the big-endian ints
            // that follow.
            mp4.order(ByteOrder.LITTLE_ENDIAN).putFloat(POINTS[i][1]).putFloat(POINTS[i][2]).putFloat(40)
                    .putFloat(POINTS[i][3]).order(ByteOrder.BIG_ENDIAN);
        }
        mp4.putInt(24 + 8 * n).put("moov".getBytes("ISO-8859-1"));
        // The count is written as given and may exceed the 4 table entries, which
        // countBeyondTheTableGivesNoRecords relies on.
        mp4.putInt(16 + 8 * n).put("gps ".getBytes("ISO-8859-1")).putInt(0).putInt(count);
        for (int i = 0; i < n; i++) {
            // Each offset skips the 8-byte mdat header, for example 8 + 92 = 100 for record 1.
            mp4.putInt(8 + i * RECORD).putInt(RECORD);
        }
        FileOutputStream out = new FileOutputStream(file);
        out.write(mp4.array());
        out.close();
        return file;
    }

    @Test
    public void readsEveryRecordAndConvertsNmeaToDegrees() throws Exception {
        File mp4 = writeMp4(folder.newFile("a.MP4"), POINTS.length);
        List<RMCInfo> infos = new GpsParseUtil(mp4).getGpsDatas();
        assertEquals(POINTS.length, infos.size());
        for (int i = 0; i < POINTS.length; i++) {
            assertEquals((char) POINTS[i][0], infos.get(i).getStatus());
            assertEquals(i, infos.get(i).getSecond());
            assertEquals(POINTS[i][3], infos.get(i).getAngle(), 0);
        }
        // 2232.1234 N -> 22 + 32.1234 / 60, 11403.5678 E -> 114 + 3.5678 / 60
        LatLng first = infos.get(0).getGoogleLatLng();
        assertEquals(22 + 32.1234 / 60, first.latitude, 1e-4);
        assertEquals(114 + 3.5678 / 60, first.longitude, 1e-4);

        // the first fix south and west; the parse leaves no file open
        RandomAccessFile record = new RandomAccessFile(mp4, "rw");
        // The N/S byte of record 0 sits at 8 + 45 + 24 + 3 + 1 = 81, and the E/W byte follows it.
        record.seek(8 + 73);
        record.write(new byte[]{'S', 'W'});
        record.close();
        // Open descriptors are counted through /proc/self/fd, so this check needs Linux.
        int open = new File("/proc/self/fd").list().length;
        first = new GpsParseUtil(mp4).getGpsDatas().get(0).getGoogleLatLng();
        assertEquals(open, new File("/proc/self/fd").list().length);
        assertEquals(-(22 + 32.1234 / 60), first.latitude, 1e-4);
        assertEquals(-(114 + 3.5678 / 60), first.longitude, 1e-4);
    }

    @Test
    public void countBeyondTheTableGivesNoRecords() throws Exception {
        File mp4 = writeMp4(folder.newFile("b.MP4"), POINTS.length + 1);
        // A table shorter than its count yields no records at all, not the ones it has.
        assertTrue(new GpsParseUtil(mp4).getGpsDatas().isEmpty());
    }
}
