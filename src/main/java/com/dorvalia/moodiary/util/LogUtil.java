/*
 * Thin wrappers over android.util.Log. String.valueOf turns a null message into the text "null",
 * and the one-argument e tags its line with AppConfig.APP_TAG.
 */
package com.dorvalia.moodiary.util;

import android.util.Log;

import com.dorvalia.moodiary.AppConfig;

/**
 * 日志
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(AppConfig.APP_TAG, msg);
    }
}
