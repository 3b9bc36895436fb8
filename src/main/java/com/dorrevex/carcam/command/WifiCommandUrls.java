/*
 * Turns command codes into full request URLs by joining the host, ?custom=1&cmd= and an optional
 * &par= or &str= argument; the public methods all use the no-argument form.
 */
package com.dorrevex.carcam.command;

/**
 * Builds command URLs on the camera host WifiCommandConstant.CAMERA_IP, in the same form as
 * WifiCommandConstant.BASE_URL.
 */
public class WifiCommandUrls {

    private static String getCommandUrl(int cmd) {

        return "http://" + WifiCommandConstant.CAMERA_IP + "/?custom=1&cmd=" + cmd;
    }

    private static String getCommandUrl(int cmd, int param) {

        return "http://" + WifiCommandConstant.CAMERA_IP + "/?custom=1&cmd=" + cmd + "&par=" + param;
    }

    /**
     * param is appended without any encoding, so it must already be valid inside a query string.
     */
    private static String getCommandUrl(int cmd, String param) {

        return "http://" + WifiCommandConstant.CAMERA_IP + "/?custom=1&cmd=" + cmd + "&str=" + param;
    }

    public static String updateFirmwarePathUrl(){

        return getCommandUrl(WifiCommandConstant.GET_UPDATE_FW_PATH);
    }

    public static String systemRebootUrl(){

        return getCommandUrl(WifiCommandConstant.SYSTEM_REBOOT);
    }


    public static String systemRebootUrl_A129(){

        return getCommandUrl(WifiCommandConstant.RESTART_CAMERA_A129);
    }
}
