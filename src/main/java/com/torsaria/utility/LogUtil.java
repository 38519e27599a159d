/*
 * Forwards each message to android.util.Log at the level the method names, under the tag in TAG,
 * and checks GlobalValues.DEBUG_ENABLE on every call before anything is written.
 */
package com.torsaria.utility;

import android.util.Log;

/**
 * App-wide logging under one tag. Messages are written only while GlobalValues.DEBUG_ENABLE is
 * set; a null message is logged as the text "null" instead of throwing.
 */
public class LogUtil {

    private static final String TAG = "Torsaria";

    private LogUtil() {
    }

    public static void d(String message) {
        if (GlobalValues.DEBUG_ENABLE) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void e(String message) {
        if (GlobalValues.DEBUG_ENABLE) {
            Log.e(TAG, String.valueOf(message));
        }
    }

    public static void v(String message) {
        if (GlobalValues.DEBUG_ENABLE) {
            Log.v(TAG, String.valueOf(message));
        }
    }

    public static void w(String message, Throwable throwable) {
        if (GlobalValues.DEBUG_ENABLE) {
            // Unlike the other levels, this one writes the throwable's stack trace together with
            // the message.
            Log.w(TAG, String.valueOf(message), throwable);
        }
    }
}
