/*
 * Static tables of resolution and frame-rate labels, plus per-model arrays of small integers.
 * getIndex gives the position of a value inside one of those arrays.
 */
package com.dorrevex.carcam.util;

public class ResolutionUtils {

    //机型对应的分辨率
    public static int[] P3PLUS_INDEXES = {1, 4, 7, 8, 9, 11, 12, 14, 15, 16};
    /**
     * Every number in these per-model arrays lies between 0 and 16, within the 21 single-camera
     * entries at the start of singleResolutions and duoResolutions.
     */
    public static int[] P3PLUS_DUO_INDEXES = {1, 4, 7, 8, 12};
    public static int[] GS150W_INDEXES = {7, 8, 11, 12, 15, 16};
    public static int[] GS150W_DUO_INDEXES = {12};
    public static int[] D12K_INDEXES = {7, 8, 11, 12, 15, 16};
    public static int[] D12K_DUO_INDEXES = {12};
    public static int[] GS150S_INDEXES = {7, 8, 11, 12, 15, 16};
    public static int[] GS150S_DUO_INDEXES = {12};
    public static int[] DR022_DOUBLE_INDEXES = {12};
    public static int[] DR022_TRIPLE_INDEXES = {0};

    //分辨率描述
    public static String[] singleResolutions =
            {"2880x2160 P50", "3840x2160 P30", "2880x2160 P24", "2704x2032 P60", "2560x1600 P30",
                    "2560x1440 P80", "2560x1440 P60", "2560x1440 P30", "2304x1296 P30",
                    "1920x1080 P120", "1920x1080 P96", "1920x1080 P60", "1920x1080 P30",
                    "1280x720 P240", "1280x720 P120", "1280x720 P60", "1280x720 P30",
                    "848x480 P30", "640x480 P240", "640x480 P30", "320x240 P30",
                    //Dual
                    "1920x1080 P30_1920x1080 P30", "1920x1080 P30_1280x720 P30", "1920x1080 P30_848x480 P30",
                    "3840x2160 P30_848x480 P30", "1920x1080 P30_1920x1080 P30", "1920x1080 P30_1280x720 P60",
                    "1920x1080 P30_1280x720 P30", "2560x1440 P60_848x480 P30", "2560x1440 P30_848x480 P30",
                    "2304x1296 P30_848x480 P30", "1920x1080 P120_848x480 P30", "1920x1080 P60_848x480 P30",
                    "1920x1080 P60_640x360 P30", "1920x1080 P30_848x480 P30", "2048x2048 P30_480x480 P30",
                    "1280x720 P60_1280x720 P60", "1280x720 P30_1280x720 P30", "1280x720 P120_848x480 P30",
                    "1280x720 P60_848x480 P30", "1280x720 P30_848x480 P30", "848x480 P30_848x480 P30",
                    "640x480 P30_640x480 P30", "320x240 P30_320x240 P30"};
    /**
     * Same 47-entry length as singleResolutions. The first 21 entries name the same mode position
     * for position in short form with "+1080P30" added (position 12 is "1080P30+1080P30" against
     * "1920x1080 P30"), and the 26 dual entries are identical.
     */
    public static String[] duoResolutions =
            {"2160P50+1080P30", "2160P30+1080P30", "2160P24+1080P30",
                    "2032P60+1080P30", "1600P30+1080P30", "1440P80+1080P30", "1440P60+1080P30",
                    "1440P30+1080P30", "1296P30+1080P30",
                    "1080P120+1080P30", "1080P96+1080P30", "1080P60+1080P30", "1080P30+1080P30",
                    "720P240+1080P30", "720P120+1080P30", "720P60+1080P30", "720P30+1080P30", "480P30+1080P30",
                    "480P240+1080P30", "480P30+1080P30", "240P30+1080P30",
                    //Dual
                    "1920x1080 P30_1920x1080 P30", "1920x1080 P30_1280x720 P30", "1920x1080 P30_848x480 P30",
                    "3840x2160 P30_848x480 P30", "1920x1080 P30_1920x1080 P30", "1920x1080 P30_1280x720 P60",
                    "1920x1080 P30_1280x720 P30", "2560x1440 P60_848x480 P30", "2560x1440 P30_848x480 P30",
                    "2304x1296 P30_848x480 P30", "1920x1080 P120_848x480 P30", "1920x1080 P60_848x480 P30",
                    "1920x1080 P60_640x360 P30", "1920x1080 P30_848x480 P30", "2048x2048 P30_480x480 P30",
                    "1280x720 P60_1280x720 P60", "1280x720 P30_1280x720 P30", "1280x720 P120_848x480 P30",
                    "1280x720 P60_848x480 P30", "1280x720 P30_848x480 P30", "848x480 P30_848x480 P30",
                    "640x480 P30_640x480 P30", "320x240 P30_320x240 P30"
            };
    /**
     * One entry at position 0, the only value in DR022_TRIPLE_INDEXES.
     */
    public static String[] tripleResolutions = {"3*1080P"};

    /**
     * Linear search returning the first matching position. A missing value also returns 0, the
     * same as a match in the first slot: getIndex(P3PLUS_INDEXES, 9) returns 4, while
     * getIndex(P3PLUS_INDEXES, 2) and getIndex(P3PLUS_INDEXES, 1) both return 0.
     */
    public static int getIndex(int[] indexes, int index) {
        for (int i = 0; i < indexes.length; i++) {
            if (indexes[i] == index)
                return i;
        }
        return 0;
    }
}
