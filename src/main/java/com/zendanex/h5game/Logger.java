/*
 * Writes debug messages to logcat under one shared tag, "h5game".
 */
package com.zendanex.h5game;

import android.util.Log;

public class Logger {
    private static final String TAG = "h5game";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
