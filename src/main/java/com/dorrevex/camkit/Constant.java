/*
 * Holds the integer message codes used with the camera, the default camera address, and the status
 * codes the camera reports back. The codes are plain int constants grouped by leading digit into
 * the 1000, 2000, 3000 and 4000 ranges. Nothing checks them for overlap, so a new code must pick
 * an unused value by hand. ErrorStatus numbers its constants as it goes, using a counter shared by
 * its constructors. DEFAULT_IP and DEFAULT_PORT are the address SocketManager connects to.
 */
package com.dorrevex.camkit;

public class Constant {
    public static final int CAPTURE_SIZE = 1002;
    //相机响应的消息码
    //拍照
    public static final int PHOTO_CAPTURE = 1001;
    //设置录像参数的消息码
    public static final int MOVIE_EV = 2005;
    public static final int CHANGE_MODE = 3001;

    /**
     * Status values reported by the camera, and getValue gives the number for each one.
     * Constructors run in declaration order, and the implicit numbering depends on that order.
     * Inserting or moving a constant renumbers every implicit constant after it, up to the next
     * explicit value.
     */
    public enum ErrorStatus {
        //通用消息
        CMD_NOTFOUND(0XFFFFFF00),
        /**
         * As a Java int, 0XFFFFFFEB is -21, so the implicit run starts here. FW_OFFSET is -20,
         * NO_FILE is -1, OK lands on 0, RECORD_STARTED on 1 and CARD_REMOVE on 10.
         */
        PAR_ERR(0XFFFFFFEB),
        FW_OFFSET,
        FW_INVALID_STG,
        FW_READ_ERR,
        FW_READ_CHK_ERR,
        FW_WRITE_ERR,
        FW_READ2_ERR,
        FW_WRITE_CHK_ERR,
        FAIL,
        FOLDER_FULL,
        STORAGE_FULL,
        BATTERY_LOW,
        MOVIE_SLOW,
        MOVIE_WR_ERROR,
        MOVIE_FULL,
        DELETE_FAILED,
        FILE_ERROR,
        FILE_LOCKED,
        NO_BUFF,
        EXIF_ERR,
        NO_FILE,
        OK,
        RECORD_STARTED,
        RECORD_STOPPED,
        DISCONNECT,

        MIC_ON,
        MIC_OFF,
        POWER_OFF,
        REMOVE_BY_USER,
        SENSOR_NUM_CHANGED,
        CARD_INSERT,
        CARD_REMOVE;

        private final int value;

        ErrorStatus() {
            // Takes the value the previous constant left in Counter, and the delegated constructor
            // then advances the counter.
            this(Counter.nextValue);
        }

        ErrorStatus(final int value) {
            this.value = value;
            // An enum constructor may not read the enum's own non-constant static fields, so the
            // counter lives in a nested class.
            Counter.nextValue = value + 1;
        }


        public int getValue() {
            return this.value;
        }

        // 未显式赋值的成员取上一个成员的值加一
        private static class Counter {
            /**
             * The first constant, CMD_NOTFOUND, passes an explicit value, so this starting 0 is
             * overwritten before any implicit constant reads it.
             */
            private static int nextValue = 0;
        }

    }
    public static final int MOVIE_LIVE_VIEW_CONTROL = 2015;
    //查询当前录像时长
    public static final int MOVIE_RECORDING_TIME = 2016;

    //缩略图
    public static final int THUMB = 4001;
    public static final int PHOTO_AVAIL_NUM = 1003;
    public static final int MOVIE_REC_SIZE = 2002;

    public static final int MOVIE_RECORD = 2001;
    public static final int MOVIE_CYCLIC_REC = 2003;
    public static final int GET_CURRENT_STATE = 3014;

    public static final int GET_FILE_LIST = 3015;
    public static final int MOTION_DET = 2006;
    public static final int MOVIE_AUDIO = 2007;
    public static final int MOVIE_DATE_PRINT = 2008;
    public static final int MOVIE_MAX_RECORD_TIME = 2009;
    public static final int LANGUAGE = 3008;

    //重连WiFi
    public static final int RECONNECT_WIFI = 3018;
    public static final int POWER_OFF_TIME = 3007;
    public static final int SET_PIP_STYLE = 3028;

    public static final int REMOTE_CONTROL_FUNCTION = 2020;

    public static final int MOVIE_HDR = 2004;
    public static final int WIFI_NAME = 3003;
    public static final int WIFI_PWD = 3004;

    //修改时间
    public static final int DATE = 3005;
    public static final int TIME = 3006;
    public static final int FORMAT_MEMORY = 3010;
    public static final int RESET_CAMERA_SETTING = 3011;

    //获取此刻电池电量信息
    public static final int GET_BATTERY_LEVEL = 3019;
    public static final int FIRMWARE_VERSION = 3012;
    public static final int SCREEN = 4002;
    //删除全部文件
    public static final int DELETE_ALL_FILE = 4004;

    public static final int TV_FORMAT = 3009;
    public static final int DELETE_ONE_FILE = 4003;
    public static final int LIVE_VIEW_BITRATE = 2014;
    //延时
    public static final int GET_TIME_LAPSE = 2021;
    public static final int MOVIE_REC_BITRATE = 2013;
    public static final int SEND_HEART_BEAT = 3016;
    public static final int GET_DISK_FREE_SPACE = 3017;
    public static final int SET_NETWORK_MODE = 3033;
    public static final int GET_CARD_STATUS = 3024;
    public static final int REMOVE_LAST_USER = 3023;
    //上电自动录像
    public static final int MOVIE_AUTO_RECORDING = 2012;
    //设置gsensor灵敏度
    public static final int MOVIE_GSENSOR_SENS = 2011;
    public static final int FS_UNKNOW_FORMAT = 3025;
    public static final int GET_UPDATE_FW_PATH = 3026;

    /**
     * Read once when Constant is initialized, so setting the camera.ip system property after that
     * has no effect.
     */
    public static final String DEFAULT_IP = System.getProperty("camera.ip", "192.168.1.254");
    public static final int DEFAULT_PORT = 3333;
}
