/*
 * Holds static constants only; they are compile-time constants, so their values are copied into
 * each class that uses them, and a change needs those classes rebuilt.
 */
package com.dorrevex.carcam.command;

public class WiFiConstant {

    public static final String DOWNLOAD_FIRMWARE_NAME = "FWNANO.bin";

    public static final String NANO_FIRMWARE_OLD = "nano_firmware_old";

    public static final String NANO_WIFI_PREFIX = "nano";

    public static final String M1_WIFI_PREFIX = "tama";



    public static final int WIFIAPP_RET_SENSOR2_INSERT = 0x10;

    public static final int WIFIAPP_RET_SENSOR2_REMOVE = 0x11;

    public static final int WIFIAPP_GET_SENSOR2_REMOVE = 0;

    public static final int WIFIAPP_GET_SENSOR2_INSERT = 1;

    public static final double SUPPORT_SYSTEM_REBOOT_FIRMWARE_CODE = 1.8;


}
