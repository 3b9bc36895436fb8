package com.dorrevex.carcam.command;

/**
 * Static helpers that pair each camera operation with its numeric cmd code and, if needed, its par
 * or str value.
 */
public class CommandSendTools {

    private static void sendCommandWithParam(int command, int param, CommandCallBack callBack) {
        CommonCommand commonCommand = new CommonCommand(command, param, callBack);
        commonCommand.send();
    }

    private static void sendCommandWithStr(int command, String str, CommandCallBack callBack) {
        CommonCommand commonCommand = new CommonCommand(command, str, callBack);
        commonCommand.send();
    }

    private static void sendCommand(int command, CommandCallBack callBack) {
        CommonCommand commonCommand = new CommonCommand(command, callBack);
        commonCommand.send();
    }


    public static void getCardStatus(CommandCallBack callBack) {
        sendCommand(3024, callBack);
    }

    public static void formatMemory(CommandCallBack callBack) {
        // The same code is shared by a setter and its opposite; for example, 3001 switches to
        // video mode with par 1 and to playback with par 2.
        sendCommandWithParam(3010, 1, callBack);
    }

    public static void changeToVideoMode(CommandCallBack callBack) {
        sendCommandWithParam(3001, 1, callBack);
    }

    public static void changeToPlayBackMode(CommandCallBack callBack) {
        sendCommandWithParam(3001, 2, callBack);
    }

    public static void startMovieRecording(CommandCallBack callBack) {
        sendCommandWithParam(2001, 1, callBack);
    }

    public static void stopMovieRecording(CommandCallBack callBack) {
        sendCommandWithParam(2001, 0, callBack);
    }

    public static void isVideoRecording(CommandCallBack callBack) {
        sendCommand(2016, callBack);
    }

    public static void takePhoto(CommandCallBack callBack) {
        sendCommand(2017, callBack);
    }

    public static void getFreeSpace(CommandCallBack callBack) {
        sendCommand(3017, callBack);
    }

    public static void setSingleSettings(int command, int param, CommandCallBack callBack) {
        sendCommandWithParam(command, param, callBack);
    }

    public static void getFirmwwareVersion(CommandCallBack callBack) {
        sendCommand(3012, callBack);
    }

    public static void getAllStatus(CommandCallBack callBack) {
        // These commands need their own response parsing, so they use dedicated subclasses instead
        // of CommonCommand.
        new DeviceAllStatusCommand(3014, callBack).send();
    }

    public static void getFileList(CommandCallBack callBack) {
        // File list and file info allow 15 seconds, while the other commands use the 10-second
        // default.
        new ListFileCommand(3015, callBack).send(15);
    }

    public static void getFileInfo(String fullPath,CommandCallBack callBack) {
        new FileInfoCommand(fullPath,4005, callBack).send(15);
    }

    public static void setDateAndTime(String date, String time, CommandCallBack callBack) {
        // The date is sent with no callback and the time is sent right after it, with nothing
        // waiting for the date request, so the two requests may complete in either order.
        sendCommandWithStr(3005, date, null);
        sendCommandWithStr(3006, time, callBack);
    }


    public static void startLiveView(CommandCallBack callBack) {
        sendCommandWithParam(2015, 1, callBack);

    }

    public static void stopLiveView(CommandCallBack callBack) {
        sendCommandWithParam(2015, 0, callBack);
    }

    public static void deleteOneFile(String url, CommandCallBack callBack) {
        sendCommandWithStr(4003, url, callBack);
    }

    public static void resetSettings(CommandCallBack callBack) {
        sendCommand(3011, callBack);
    }

    public static void setWifiName(String newName, CommandCallBack callBack) {
        sendCommandWithStr(3003, newName, callBack);
    }

    public static void setWifiPwd(String newPwd, CommandCallBack callBack) {
        sendCommandWithStr(3004, newPwd, callBack);
    }

    public static void reConnectWifi(CommandCallBack callBack) {
        sendCommand(3018, callBack);
    }

    public static void removeLastUser(CommandCallBack callBack) {
        sendCommand(3023, callBack);
    }

    public static void setSSIDAndPwd(String str, CommandCallBack callBack) {
        sendCommandWithStr(3032, str, callBack);
    }

    public static void setStationMode(CommandCallBack callBack) {
        sendCommandWithParam(3033, 1, callBack);
    }

    public static void setCustomTextStamp(String str, CommandCallBack callBack) {
        sendCommandWithStr(9417, str, callBack);
    }

    public static void setCarNumber(String str, CommandCallBack callBack) {
        sendCommandWithStr(9422, str, callBack);
    }

    public static void getMovieSizeCapacity(CommandCallBack callBack) {
        sendCommand(3030, callBack);
    }

    public static void getLiveViewUrl(CommandCallBack callBack) {
        sendCommand(2019, callBack);
    }

    public static void setBootDelay(int par, CommandCallBack callBack) {
        sendCommandWithParam(9424, par, callBack);
    }

    public static void restartCamera(CommandCallBack callBack) {
        sendCommand(9423, callBack);
    }

    public static void getSensorStatus(CommandCallBack callBack) {
        sendCommand(9432, callBack);
    }
}
