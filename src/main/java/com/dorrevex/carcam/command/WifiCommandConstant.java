/*
 * Collects the numeric command codes and URL pieces used to talk to the camera over HTTP. A
 * request is BASE_URL followed by a code, optionally followed by &par= with a number or &str= with
 * text. The codes fall into a general group, an A129 group and a nano group; a few model strings
 * and file-URL suffixes sit alongside them. CAMERA_IP is read once, when the class is first
 * initialised, and the URL strings built from it stay fixed from then on.
 */
package com.dorrevex.carcam.command;

public class WifiCommandConstant {

    public static final int CARD_INSERTED = 1;

    /**
     * Model identifiers are kept as strings, unlike the int command codes below; NANO ends with an
     * underscore, which WiFiConstant.NANO_WIFI_PREFIX does not.
     */
    public static final String VIOFO_Q36  = "NT9666x";

    public static final String VIOFO_A129  = "A129";

    public static final String VIOFO_WR1 = "VIOFO_WR1";

    public static final String NANO = "nano_";

    public static final String SETTING_DATAS = "settings";

    /**
     * Uses the camera.ip system property if it is set and the built-in default host otherwise.
     * Because the value comes from a method call, it is not a compile-time constant, so setting
     * the property after this class has loaded changes nothing.
     */
    public static final String CAMERA_IP = System.getProperty("camera.ip", "192.168.1.254");

    public static final String BASE_URL = "http://" + CAMERA_IP + "/?custom=1&cmd=";

    /**
     * &str= carries a text argument and &par= a numeric one; WifiCommandUrls writes out the same
     * two forms itself.
     */
    public static final String URL_STR_PREFIX = "&str=";

    public static final String URL_PARAM_PREFIX = "&par=";

    /**
     * Appended by FileBean to a file's remote URL rather than to BASE_URL, so it starts its own
     * query with ?custom=1.
     */
    public static final String THUMB_SUFFIX = "?custom=1&cmd=4001";

    public static final String SCREEN_SUFFIX = "?custom=1&cmd=4002";

    public static final int DELETE_ONE_FILE = 4003;

    public static final int GET_FILE_INFO = 4005;

    /**
     * Built from GET_FILE_INFO so the code and the suffix cannot drift apart; it remains a
     * compile-time constant because both parts are constants.
     */
    public static final String FILE_INFO_SUFFIX = "?custom=1&cmd=" + GET_FILE_INFO;

    public static final String MOVIE_SIZE_720P = "800";

    public static final String MOVIE_SIZE_VGA = "400";

    /**
     * Only the host root, without the ?custom=1&cmd= query that BASE_URL carries.
     */
    public static final String UPDATE_FIRMWARE_URL = "http://" + CAMERA_IP;

    public static final int TAKE_PHOTO_ERROR = -13;

    public static final String FIRMWARE_VERSION_URL="https://firmware-host.example/更新檔及程式/filedesc.xml";

    public static final int WIFIAPP_CMD_PHOTO_SHUTTER_SPEED = 9001;

    public static final int WIFIAPP_CMD_PHOTO_DATE_STAMP = 9002;

    public static final int WIFIAPP_CMD_PHOTO_TIMELAPSE = 9003;

    public static final int WIFIAPP_CMD_PHOTO_SELFTIMER = 9004;

    public static final int WIFIAPP_CMD_PHOTO_GET_SELFTIMER_CNT = 9007;

    public static final int WIFIAPP_CMD_PHOTO_GET_TIMELAPSE_STATE = 9008;

    public static final int WIFIAPP_CMD_BEEP = 9094;

    public static final int WIFIAPP_CMD_FREQUENCY = 9406;

    public static final int WIFIAPP_CMD_GET_CURRENT_MODE = 9408;

    public static final int WIFIAPP_CMD_BEEP_A129 = 9403;

    public static final int WIFIAPP_CMD_DELETE_ONE_FILE = 4003;

    public static final int WIFIAPP_CMD_DELETE_ALL_FILE = 4004;

    public static final int WIFIAPP_CMD_VIDEO = 9432;

//=============== A129 protocol =======================

    public static final int CUSTOM_TEXT_STAMP = 9417;

    /**
     * The codes in this A129 group are all in the 9000s, like the WIFIAPP_CMD codes above, and
     * each is sent as the cmd value.
     */
    public static final int IMAGE_ROTATE = 9093 ;

    public static final int IMAGE_ROTATE_A129 = 9413;

    public static final int TIME_ZONE = 9411;

    public static final int GPS = 9410;

    public static final int SPEED_UNIT = 9412;

    public static final int PARKING_MODE = 9421;

    public static final int CAR_NUMBER = 9422;

    /**
     * WifiCommandUrls.systemRebootUrl_A129 sends this code, with no parameter, in place of
     * SYSTEM_REBOOT.
     */
    public static final int RESTART_CAMERA_A129 = 9423;

    public static final int BOOT_DELAY_A129 = 9424;

    public static final int REAR_CAMERA_ROTATE = 9425;

    public static final int TIME_LAPSE_RECORDING = 9201;

    public static final int MOVIE_BITRATE = 9212;

    public static final int GPS_INFO_STAMP = 9214;

    public static final int CAMERA_MODEL_STAMP = 9216;

    public static final int SCREEN_SAVER = 9405;

    public static final int FRONT_CAMERA_ROTATE = 9413;

    public static final int MOVIE_EV_REAR = 9217;


    //=============== nano protocol =======================


    public static final int CAPTURE_SIZE = 1002;

    /**
     * The nano codes come in blocks by thousand (1001 to 1003, 2001 to 2021, 3001 to 3033), and
     * each is sent as the cmd value.
     */
    public static final int MOVIE_RECORD = 2001;

    public static final int MOVIE_REC_SIZE = 2002;

    public static final int MOVIE_CYCLIC_REC = 2003;

    public static final int MOVIE_HDR = 2004;

    public static final int MOVIE_EV = 2005;

    public static final int MOTION_DET = 2006;

    public static final int MOVIE_AUDIO = 2007;

    public static final int MOVIE_DATE_PRINT = 2008;

    public static final int MOVIE_GSENSOR_SENS = 2011;

    public static final int MOVIE_AUTO_RECORDING = 2012;

    public static final int LIVE_VIEW_BITRATE = 2014;

    public static final int MOVIE_LIVE_VIEW_CONTROL = 2015;

    public static final int MOVIE_RECORDING_TIME = 2016;

    public static final int REMOTE_CONTROL_FUNCTION = 2020;

    public static final int GET_TIME_LAPSE = 2021;

    public static final int PHOTO_CAPTURE = 1001;

    public static final int PHOTO_AVAIL_NUM = 1003;

    public static final int TAKE_PHOTO = 2017;

    public static final int SET_DEVICE_MODE = 3001;

    public static final int SET_WIFI_NAME = 3003;

    public static final int SET_WIFI_PWD = 3004;

    public static final int SET_DATE = 3005;

    public static final int SET_TIME = 3006;

    public static final int SET_POWER_OFF_TIME = 3007;

    public static final int LANGUAGE = 3008;

    public static final int SET_TV_FORMAT = 3009;

    public static final int FORMAT_MEMORY = 3010;

    public static final int RESET_CAMERA_SETTING = 3011;

    public static final int FIRMWARE_VERSION = 3012;

    public static final int GET_CURRENT_STATE = 3014;

    public static final int GET_FILE_LIST = 3015;

    public static final int SEND_HEART_BEAT = 3016;

    public static final int GET_DISK_FREE_SPACE = 3017;

    public static final int RECONNECT_WIFI = 3018;

    public static final int GET_BATTERY_LEVEL = 3019;

    public static final int REMOVE_LAST_USER = 3023;

    public static final int GET_CARD_STATUS = 3024;

    public static final int FS_UNKNOW_FORMAT = 3025;

    public static final int FS_UNFORMATTED = 3026;

    public static final int SET_PIP_STYLE = 3028;

    public static final int SET_NETWORK_MODE = 3033;

    /**
     * WifiCommandUrls.updateFirmwarePathUrl sends this code without a par or str argument.
     */
    public static final int GET_UPDATE_FW_PATH = 3026;


    /**
     * WifiCommandUrls.systemRebootUrl sends this code; the A129 restart uses RESTART_CAMERA_A129
     * instead.
     */
    public static final int SYSTEM_REBOOT  = 9095;

}
