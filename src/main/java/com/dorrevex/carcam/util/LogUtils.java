/*
 * Forwards to android.util.Log at error, debug, info and verbose level, but only while the static
 * flag isPrintLog is true; it starts true and nothing here resets it. The private constructor
 * throws, so even reflective instantiation fails.
 */
package com.dorrevex.carcam.util;

import android.util.Log;

/**
 * 日志打印封装类
 */
public class LogUtils {

    private static boolean isPrintLog = true;

    private LogUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void e(String tag, String msg) {
        if (isPrintLog) {
            Log.e(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isPrintLog) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isPrintLog) {
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isPrintLog) {
            Log.v(tag, msg);
        }
    }

}
