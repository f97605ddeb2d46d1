/*
 * Logs an ad-list failure at error level as "error <code>: <msg>" under tag "AdSdk", then passes
 * message and code to a non-null listener.
 */
package com.zendanex.space.ad.internal.error;

import android.util.Log;

import com.zendanex.space.ad.listener.AdListEvents.AdListLoadListener;

public class ErrorReporter {
    private static final String TAG = "AdSdk";

    public static void notifyError(AdListLoadListener listener, String msg, int code) {
        Log.e(TAG, "error " + code + ": " + msg);
        if (listener != null) {
            listener.onAdListLoadFailed(msg, code);
        }
    }
}
