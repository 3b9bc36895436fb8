/*
 * Static entry points that each turn one camera action into one HTTP command. Most actions go
 * through CommonCommand with no parameter, an int parameter or a string parameter. Status, file
 * list and file info use dedicated subclasses that parse the reply. Each call starts a request and
 * returns at once; results arrive later through the given CommandCallBack.
 */
package com.dorrevex.carcam.command;

public class CommandSendTools {

    private static void sendCommandWithParam(int command, int param, CommandCallBack callBack) {
        // Each call builds a new command object and sends it with the default 10-second timeout.
        new CommonCommand(command, param, callBack).send();
    }

    private static void sendCommandWithStr(int command, String str, CommandCallBack callBack) {
        new CommonCommand(command, str, callBack).send();
    }

    private static void sendCommand(int command, CommandCallBack callBack) {
        new CommonCommand(command, callBack).send();
    }


    public static void getCardStatus(CommandCallBack callBack) {
        sendCommand(WifiCommandConstant.GET_CARD_STATUS, callBack);
    }

    public static void formatMemory(CommandCallBack callBack) {
        sendCommandWithParam(WifiCommandConstant.FORMAT_MEMORY, 1, callBack);
    }

    public static void changeToVideoMode(CommandCallBack callBack) {
        // SET_DEVICE_MODE takes 1 here and 2 in changeToPlayBackMode; the same command switches
        // modes by its parameter.
        sendCommandWithParam(WifiCommandConstant.SET_DEVICE_MODE, 1, callBack);
    }

    public static void changeToPlayBackMode(CommandCallBack callBack) {
        sendCommandWithParam(WifiCommandConstant.SET_DEVICE_MODE, 2, callBack);
    }

    public static void startMovieRecording(CommandCallBack callBack) {
        // MOVIE_RECORD takes 1 to start here and 0 to stop in stopMovieRecording.
        sendCommandWithParam(WifiCommandConstant.MOVIE_RECORD, 1, callBack);
    }

    public static void stopMovieRecording(CommandCallBack callBack) {
        sendCommandWithParam(WifiCommandConstant.MOVIE_RECORD, 0, callBack);
    }

    public static void isVideoRecording(CommandCallBack callBack) {
        sendCommand(WifiCommandConstant.MOVIE_RECORDING_TIME, callBack);
    }

    public static void takePhoto(CommandCallBack callBack) {
        sendCommand(WifiCommandConstant.TAKE_PHOTO, callBack);
    }

    public static void getFreeSpace(CommandCallBack callBack) {
        sendCommand(WifiCommandConstant.GET_DISK_FREE_SPACE, callBack);
    }

    public static void setSingleSettings(int command, int param, CommandCallBack callBack) {
        // This is a generic setter for any command number with an int parameter. A param below 0
        // is dropped from the URL by getUrl, so the command goes out without it.
        sendCommandWithParam(command, param, callBack);
    }

    public static void getFirmwwareVersion(CommandCallBack callBack) {
        sendCommand(WifiCommandConstant.FIRMWARE_VERSION, callBack);
    }

    public static void getAllStatus(CommandCallBack callBack) {
        new DeviceAllStatusCommand(WifiCommandConstant.GET_CURRENT_STATE, callBack).send();
    }

    public static void getFileList(CommandCallBack callBack) {
        // The file list uses a 15-second connect timeout instead of the default 10.
        new ListFileCommand(WifiCommandConstant.GET_FILE_LIST, callBack).send(15);
    }

    public static void getFileInfo(String fullPath,CommandCallBack callBack) {
        // fullPath is sent as the whole URL, so the command number never enters the request; it
        // only labels the callbacks.
        new FileInfoCommand(fullPath,WifiCommandConstant.GET_FILE_INFO, callBack).send(15);
    }

    public static void setDateAndTime(String date, String time, CommandCallBack callBack) {
        // The date request has no callback, and both requests go out without waiting for each
        // other. Only the time request's result reaches callBack.
        sendCommandWithStr(WifiCommandConstant.SET_DATE, date, null);
        sendCommandWithStr(WifiCommandConstant.SET_TIME, time, callBack);
    }


    public static void startLiveView(CommandCallBack callBack) {
        sendCommandWithParam(WifiCommandConstant.MOVIE_LIVE_VIEW_CONTROL, 1, callBack);

    }

    public static void stopLiveView(CommandCallBack callBack) {
        sendCommandWithParam(WifiCommandConstant.MOVIE_LIVE_VIEW_CONTROL, 0, callBack);
    }

    public static void deleteOneFile(String url, CommandCallBack callBack) {
        // The url goes out as the encoded str parameter, with ':' and '\' left as they are.
        sendCommandWithStr(WifiCommandConstant.DELETE_ONE_FILE, url, callBack);
    }

    public static void resetSettings(CommandCallBack callBack) {
        sendCommand(WifiCommandConstant.RESET_CAMERA_SETTING, callBack);
    }

    public static void setWifiName(String newName, CommandCallBack callBack) {
        sendCommandWithStr(WifiCommandConstant.SET_WIFI_NAME, newName, callBack);
    }

    public static void setWifiPwd(String newPwd, CommandCallBack callBack) {
        sendCommandWithStr(WifiCommandConstant.SET_WIFI_PWD, newPwd, callBack);
    }

    public static void reConnectWifi(CommandCallBack callBack) {
        sendCommand(WifiCommandConstant.RECONNECT_WIFI, callBack);
    }

    public static void removeLastUser(CommandCallBack callBack) {
        sendCommand(WifiCommandConstant.REMOVE_LAST_USER, callBack);
    }

    public static void setSSIDAndPwd(String str, CommandCallBack callBack) {
        // This sends the raw command number 3032 with the string as its parameter.
        sendCommandWithStr(3032, str, callBack);
    }

    public static void setStationMode(CommandCallBack callBack) {
        // SET_NETWORK_MODE is sent with parameter 1.
        sendCommandWithParam(WifiCommandConstant.SET_NETWORK_MODE, 1, callBack);
    }

    public static void setCustomTextStamp(String str, CommandCallBack callBack) {
        sendCommandWithStr(WifiCommandConstant.CUSTOM_TEXT_STAMP, str, callBack);
    }

    public static void setCarNumber(String str, CommandCallBack callBack) {
        sendCommandWithStr(WifiCommandConstant.CAR_NUMBER, str, callBack);
    }

    public static void getMovieSizeCapacity(CommandCallBack callBack) {
        // This sends the raw command number 3030 with no parameter.
        sendCommand(3030, callBack);
    }

    public static void getLiveViewUrl(CommandCallBack callBack) {
        // This sends the raw command number 2019 with no parameter.
        sendCommand(2019, callBack);
    }

    public static void setBootDelay(int par, CommandCallBack callBack) {
        // A par below 0 is left out of the URL.
        sendCommandWithParam(WifiCommandConstant.BOOT_DELAY_A129, par, callBack);
    }

    public static void restartCamera(CommandCallBack callBack) {
        sendCommand(WifiCommandConstant.RESTART_CAMERA_A129, callBack);
    }

    public static void getSensorStatus(CommandCallBack callBack) {
        sendCommand(WifiCommandConstant.WIFIAPP_CMD_VIDEO, callBack);
    }
}
