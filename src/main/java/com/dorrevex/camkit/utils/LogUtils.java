/*
 * Static wrappers over android.util.Log at error, debug, info and verbose levels, each passing the
 * tag and message on only while isPrintLog is true.
 */
package com.dorrevex.camkit.utils;

import android.util.Log;

public class LogUtils {

    /**
     * Nothing shown ever sets this false, so every wrapper logs; setting it false silences all
     * four levels at once.
     */
    private static boolean isPrintLog = true;

    /**
     * 私有的构造方法, 使类不可被实例化
     */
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
