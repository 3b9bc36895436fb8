/*
 * Pulls GPS fixes out of video files. The constructor walks an MP4 file's box headers, each a
 * 4-byte big-endian size plus a 4-character type. It descends into "moov" and, on reaching the
 * "gps " box, stores a table of absolute file offsets in gpsOffsets. getGpsDatas later opens the
 * file once per offset, decodes one fixed-layout record there and turns its NMEA-style coordinates
 * into a LatLng. A second reader steps through 188-byte transport-stream packets and adds records
 * straight to gpsDatas, which getGpsDatas copies first.
 */
package com.dorrevex.carcam.util;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GpsParseUtil {

    private static final String MOOV_ATOM = "moov";//类型
    /**
     * The trailing space pads the name to four characters so it can equal a type decoded from
     * exactly four header bytes.
     */
    private static final String gps_ATOM = "gps ";//类型
    /**
     * These byte counts add up to the 45-byte prefix getOneGpsInfo skips before the time fields: 4
     * + 8 + 16 + 16 + 1.
     */
    private static final int GPS_LENGTH_BYTES = 4;
    private static final int IQBUILDDATE_BYTES = 16;
    private static final int GPS_VERSION_BYTES = 4;
    private static final int FREE_GPS_BYTES = 8;
    private static final int IQVER_BYTES = 16;
    private static final int UNKNOW_1BYTES = 1;
    private static final int UNKNOW_4BYTES = 4;
    private static final int UNKNOW_7BYTES = 7;
    private static final int UNKNOW_3BYTES = 3;
    private File file;
    /**
     * Set only when getGpsAtom meets a "gps " box; it stays null otherwise, and getGpsDatas then
     * reads no MP4 records.
     */
    private int[] gpsOffsets;
    /**
     * Filled only by getOneGpsInfoFromTS; getGpsDatas copies it into each result rather than
     * returning it.
     */
    private List<RMCInfo> gpsDatas;

    /**
     * Parsing runs here, before any getter call. Only names ending in upper-case ".MP4" are
     * scanned, and an IOException is printed and swallowed, leaving gpsOffsets null.
     */
    public GpsParseUtil(File file) {
        this.file = file;
        gpsDatas = new ArrayList<>();
        try {
            if (file.getName().endsWith(".MP4")) {
                getGpsInfoFromMP4File();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call reads the records into a new list, so a second call does not repeat them. A new
     * stream is opened, and closed again, for each offset because getOneGpsInfo skips forward from
     * the start of the file.
     */
    public List<RMCInfo> getGpsDatas() throws IOException {
        List<RMCInfo> datas = new ArrayList<>(gpsDatas);
        if (gpsOffsets != null && gpsOffsets.length > 0) {
            for (int index = 0; index < gpsOffsets.length; index++) {
                InputStream inputStream = new FileInputStream(file);
                try {
                    datas.addAll(getOneGpsInfo(inputStream, gpsOffsets[index]));
                } finally {
                    inputStream.close();
                }
            }
        }
        return datas;
    }

    private void getGpsInfoFromMP4File() throws IOException {
        InputStream inputStream = new FileInputStream(file);
        try {
            getGpsAtom(inputStream);
        } finally {
            inputStream.close();
        }
    }

    private void getGpsInfoFromTSFile() throws IOException {
        getGpsOffsetsFromTS(new FileInputStream(file));
    }

    /**
     * Each pass reads 3 bytes and, if they are 47 43 00, decodes a record; otherwise it skips 185
     * more, so every step covers one 188-byte packet, the MPEG-TS packet length.
     */
    private void getGpsOffsetsFromTS(InputStream fileInputStream) throws IOException {
        while (fileInputStream.available() > 0) {
            byte[] type = new byte[3];
            fileInputStream.read(type);
            // bytesToHexString gives two lower-case digits per byte, so the bytes 0x47, 0x43, 0x00
            // compare equal to "474300".
            if ("474300".equals(bytesToHexString(type))) {
                getOneGpsInfoFromTS(fileInputStream);
            } else {
                fileInputStream.skip(185);
            }
        }
    }

    private void getGpsAtom(InputStream fileInputStream) throws IOException {
        // available() > 0 ends the walk at end of file; the recursive call for "moov" runs the
        // same loop, so it keeps reading boxes past the end of moov until the file is exhausted.
        while (fileInputStream.available() > 0) {
            byte[] header = new byte[8];
            fileInputStream.read(header);
            // size counts the 8 header bytes too, which is why other boxes skip size - 8 to land
            // on the next header; a box of size 32 has 24 body bytes.
            long size = readUint32(header, 0);
            String type = new String(header, 4, 4, "ISO-8859-1");
            LogUtils.e("type ", type + "     size:" + size);
            if (type.equals(MOOV_ATOM)) {
                // Nothing is skipped for "moov", so the next 8 bytes read are its first child's
                // header.
                getGpsAtom(fileInputStream);
            } else if (type.equals(gps_ATOM)) {
                gpsOffsets = getGpsOffsets(fileInputStream);
            } else {
                fileInputStream.skip(size - 8);
            }
        }
    }

    private int[] getGpsOffsets(InputStream fileInputStream) throws IOException {
        fileInputStream.skip(4);//先跳过gps_version
        int count = getInt(fileInputStream);//读取gps count
        // Each table entry takes 8 bytes (a 4-byte offset read, then 4 skipped), so a count of 3
        // needs at least 24 bytes still available; a negative or larger count is rejected before
        // the array is allocated.
        if (count < 0 || count > fileInputStream.available() / 8) {
            throw new IOException("invalid gps count: " + count);
        }
        int[] offsets = new int[count];
        LogUtils.e("gps count :", count + "");
        for (int index = 0; index < count; index++) {
            offsets[index] = getInt(fileInputStream);//一个GPS信息的偏移位置
            fileInputStream.skip(4);
        }
        return offsets;
    }

    /**
     * Reads exactly one record and returns it in a one-element list. After the 45-byte prefix come
     * six big-endian 4-byte ints for time and date, 3 skipped bytes, four one-byte indicator
     * chars, then four little-endian floats.
     */
    private List<RMCInfo> getOneGpsInfo(InputStream inputStream, int mdatOffset) throws IOException {
        List<RMCInfo> infos = new ArrayList<>();
        inputStream.skip(mdatOffset);//越过mdat头
        //gps_length
        inputStream.skip(GPS_LENGTH_BYTES);
        //free_gps
        inputStream.skip(FREE_GPS_BYTES);
        //iqbuilddate
        inputStream.skip(IQBUILDDATE_BYTES);
        //iqver
        inputStream.skip(IQVER_BYTES);
        inputStream.skip(UNKNOW_1BYTES);
        RMCInfo info = new RMCInfo();
        //hour
        info.setHour(getInt(inputStream));
        //min
        info.setMinute(getInt(inputStream));
        //sec
        info.setSecond(getInt(inputStream));
        //year
        info.setYear(getInt(inputStream));
        //mon
        info.setMonth(getInt(inputStream));
        //day
        info.setDay(getInt(inputStream));
        inputStream.skip(UNKNOW_3BYTES);
        //status
        info.setStatus(getChar(inputStream));
        //nsind
        info.setNsInd(getChar(inputStream));
        //ewind
        info.setEwInd(getChar(inputStream));
        //reservd
        info.setReservd(getChar(inputStream));
        LogUtils.e("7 bytes", info.getStatus() + "/" + info.getNsInd() + "/" + info.getEwInd());
        //latitude
        info.setLatitude(getFloat(inputStream));
        //longitude
        info.setLongitude(getFloat(inputStream));
        //speed
        info.setSpeed(getFloat(inputStream));
        //angle
        info.setAngle(getFloat(inputStream));
        // The conversion uses the N/S and E/W chars just read, so it must run after both indicator
        // reads.
        info.setGoogleLatLng(getGoogleLatLng(info.getLatitude(), info.getLongitude(), info.getNsInd(), info.getEwInd()));
        LogUtils.e("gps ", info.getYear() + "-" + info.getMonth() + "-" + info.getDay()
                + " " + info.getHour() + ":" + info.getMinute() + ":" + info.getSecond()
                + " lat=" + info.getLatitude() + " lon=" + info.getLongitude() + " speed=" + info.getSpeed() + " angle=" + info.getAngle());
        infos.add(info);
        return infos;
    }

    /**
     * Called with the stream just past the 3 packet header bytes; skipping 138 puts the record 141
     * bytes into the packet, and its 24 + 3 + 4 + 16 = 47 bytes end exactly at byte 188, leaving
     * the caller aligned on the next packet header.
     */
    private void getOneGpsInfoFromTS(InputStream inputStream) throws IOException {
        inputStream.skip(138);
        RMCInfo info = new RMCInfo();
        //hour
        info.setHour(getInt(inputStream));
        //min
        info.setMinute(getInt(inputStream));
        //sec
        info.setSecond(getInt(inputStream));
        //year
        info.setYear(getInt(inputStream));
        //mon
        info.setMonth(getInt(inputStream));
        //day
        info.setDay(getInt(inputStream));
        inputStream.skip(UNKNOW_3BYTES);
        //status
        info.setStatus(getChar(inputStream));
        //nsind
        info.setNsInd(getChar(inputStream));
        //ewind
        info.setEwInd(getChar(inputStream));
        //reservd
        info.setReservd(getChar(inputStream));
        LogUtils.e("7 bytes", info.getStatus() + "/" + info.getNsInd() + "/" + info.getEwInd());
        //latitude
        info.setLatitude(getFloat(inputStream));
        //longitude
        info.setLongitude(getFloat(inputStream));
        //speed
        info.setSpeed(getFloat(inputStream));
        //angle
        info.setAngle(getFloat(inputStream));
        info.setGoogleLatLng(getGoogleLatLng(info.getLatitude(), info.getLongitude(), info.getNsInd(), info.getEwInd()));
        LogUtils.e("gps ", info.getYear() + "-" + info.getMonth() + "-" + info.getDay()
                + " " + info.getHour() + ":" + info.getMinute() + ":" + info.getSecond()
                + " lat=" + info.getLatitude() + " lon=" + info.getLongitude() + " speed=" + info.getSpeed() + " angle=" + info.getAngle());
        // Unlike the MP4 path, the record goes into gpsDatas instead of a returned list.
        gpsDatas.add(info);
    }

    /**
     * Reads up to ten consecutive records after a 49-byte prefix (4 + 8 + 16 + 16 + 4). The hour
     * is a single byte, the other five time fields are 4-byte ints, then 7 bytes are skipped
     * before the latitude float.
     */
    private List<RMCInfo> get10GpsInfos(InputStream inputStream, int mdatOffset) throws IOException {
        List<RMCInfo> infos = new ArrayList<>();
        inputStream.skip(mdatOffset);//越过mdat头
        //gps_length
        inputStream.skip(GPS_LENGTH_BYTES);
        //free_gps
        inputStream.skip(FREE_GPS_BYTES);
        //iqbuilddate
        inputStream.skip(IQBUILDDATE_BYTES);
        //iqver
        inputStream.skip(IQVER_BYTES);
        inputStream.skip(UNKNOW_4BYTES);
        for (int i = 0; i < 10; i++) {
            RMCInfo info = new RMCInfo();
            //hour
            info.setHour(getIntFromOneByte(inputStream));
            //min
            info.setMinute(getInt(inputStream));
            //sec
            info.setSecond(getInt(inputStream));
            //year
            info.setYear(getInt(inputStream));
            //mon
            info.setMonth(getInt(inputStream));
            //day
            info.setDay(getInt(inputStream));
            inputStream.skip(UNKNOW_7BYTES);
            //latitude
            info.setLatitude(getFloat(inputStream));
            // Only a latitude whose integer part is above zero leads to reading longitude, speed
            // and angle and keeping the record; otherwise the record is dropped and the next read
            // starts directly after its latitude.
            if ((int) info.getLatitude() > 0) {
                //longitude
                info.setLongitude(getFloat(inputStream));
                //speed
                info.setSpeed(getFloat(inputStream));
                //angle
                info.setAngle(getFloat(inputStream));
                info.setGoogleLatLng(getGoogleLatLng(info.getLatitude(), info.getLongitude(), info.getNsInd(), info.getEwInd()));
                LogUtils.e("gps ", info.getYear() + "-" + info.getMonth() + "-" + info.getDay()
                        + " " + info.getHour() + ":" + info.getMinute() + ":" + info.getSecond()
                        + " lat=" + info.getLatitude() + " lon=" + info.getLongitude() + " speed=" + info.getSpeed());
                infos.add(info);
            }

        }
        return infos;
    }

    /**
     * Converts NMEA ddmm.mmmm to degrees. For example, 3130.5 becomes 31.305, which splits into 31
     * and 0.305/0.6 = 0.50833, giving 31.50833°. The S and W indicators make the degrees negative.
     */
    private LatLng getGoogleLatLng(float latitude, float longitude, char nsInd, char ewInd) {
        latitude = latitude / (float) (nsInd == 'S' ? -100.0 : 100.0);
        longitude = longitude / (float) (ewInd == 'W' ? -100.0 : 100.0);

        // The int cast truncates toward zero, so negative values split the same way: -31.305 gives
        // -31 and -0.50833, summing to -31.50833.
        float LatMain = (int) latitude;
        float LngMain = (int) longitude;
        float LatSec = ((latitude - LatMain) / 0.6f);
        float LngSec = ((longitude - LngMain) / 0.6f);
        LatSec += LatMain;
        LngSec += LngMain;
        return new LatLng(LatSec, LngSec);
    }

    /**
     * One byte, zero-padded by byteArray2int, gives a value from 0 to 255.
     */
    private int getIntFromOneByte(InputStream inputStream) throws IOException {
        byte[] oneByte = new byte[1];
        inputStream.read(oneByte);
        return byteArray2int(oneByte);
    }

    private int getInt(InputStream inputStream) throws IOException {
        byte[] four = new byte[4];
        inputStream.read(four);
        return byteArray2int(four);
    }

    private float getFloat(InputStream inputStream) throws IOException {
        byte[] four = new byte[4];
        inputStream.read(four);
        return getFloat(four, 0);
    }

    /**
     * A single byte cast to char, so ASCII indicator letters such as 'S' and 'W' arrive as those
     * chars for getGoogleLatLng to compare.
     */
    private char getChar(InputStream inputStream) throws IOException {
        byte[] one = new byte[1];
        inputStream.read(one);
        return (char) one[0];
    }

    /**
     * 将最多4字节的big-endian byte array转成int
     */
    private int byteArray2int(byte[] bb) {
        int r = 0;
        byte[] b = new byte[4];
        int bbLen = bb.length - 1;
        for (int i = 3; i >= 0; i--) {
            if (bbLen >= 0) {
                b[i] = bb[bbLen];
            } else {
                b[i] = 0;
            }
            bbLen--;
        }

        r = (b[0] & 0xFF) << 24;
        r += (b[1] & 0xFF) << 16;
        r += (b[2] & 0xFF) << 8;
        r += (b[3] & 0xFF);
        return r;
    }

    private char getChar(byte[] value, int offset) {
        int chars = 0;
        int chars2 = 0;
        if (value[offset + 0 + 1] > 0)
            chars2 = value[offset + 0 + 1];
        else {
            chars2 = 256 + value[offset + 0];
        }
        chars += chars2 * 256;

        if (value[offset + 0] > 0)
            chars2 = value[offset + 0 + 1];
        else {
            chars2 = 256 + value[offset + 0];
        }
        chars += chars2;

        return (char) chars;
    }

    /**
     * Little-endian, unlike byteArray2int: bytes 00 00 80 3F give the bits 0x3F800000, which is
     * 1.0f. The masks after each shift clear the sign bits a negative byte spreads upward, and the
     * last byte's spread is dropped by the int cast.
     */
    private float getFloat(byte[] value, int offset) {
        long bits;
        bits = value[offset + 0] & 0xff;
        bits |= value[offset + 1] << 8;
        bits &= 0xffff;
        bits |= value[offset + 2] << 16;
        bits &= 0xffffff;
        bits |= value[offset + 3] << 24;
        return Float.intBitsToFloat((int) bits);
    }

    /**
     * Big-endian: bytes 00 00 00 20 give 32.
     */
    private long readUint32(byte[] value, int offset) {
        long uint32 = 0L;
        uint32 |= value[offset + 0] << 0x18 & 0xff000000;
        uint32 |= value[offset + 1] << 0x10 & 0x00ff0000;
        uint32 |= value[offset + 2] << 0x08 & 0x0000ff00;
        uint32 |= value[offset + 3] & 0x000000ff;
        return uint32;
    }

    /**
     * byte数组转换成16进制的字符串。
     */
    private String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }
}
