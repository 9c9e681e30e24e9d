/*
 * Sends one-argument messages at debug, error, info, verbose or warning level to android.util.Log,
 * so callers pass only the text.
 */
package com.alnolor.base.utils;

/**
 * One-argument logging under a fixed tag.
 */
public class Log {
    /**
     * Filtering logcat by this tag shows every message sent through these methods.
     */
    private static final String TAG = "alnolor";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }

    public static void v(String msg) {
        android.util.Log.v(TAG, msg);
    }

    public static void w(String msg) {
        android.util.Log.w(TAG, msg);
    }
}
