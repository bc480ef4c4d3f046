/*
 * Thin wrappers on android.util.Log: info messages under one fixed tag, errors under the caller's
 * tag.
 */
package com.bridarex.library.Utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
