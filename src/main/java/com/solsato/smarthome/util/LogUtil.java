/*
 * Wraps android.util.Log under the fixed tag fiend, logging only while logLevel equals DEBUG.
 */
package com.solsato.smarthome.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {

    private static final int DEBUG = 1;
    private static final int RELEASE = 2;
    private static final String TAG = "fiend";

    /**
     * Nothing in this class changes logLevel, so every call as shown is written to the log.
     */
    private static int logLevel = DEBUG;

    public static void v(String msg) {
        if (logLevel == DEBUG) {
            Log.v(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (logLevel == DEBUG) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (logLevel == DEBUG) {
            Log.e(TAG, msg);
        }
    }
    /**
     * This overload logs the number as text.
     */
    public static void e(int  msg) {
        if (logLevel == DEBUG) {
            Log.e(TAG, msg + "");
        }
    }
}
