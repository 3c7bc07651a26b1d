/*
 * Sends error messages, with an optional throwable, to the Android log under one fixed tag. It
 * logs only while the static enabled flag is true, and that flag defaults to false.
 */
package com.raldera.offshore.pixelate.CropImageview;

import android.util.Log;

public class Logger {
    private final static String TAG = "SimpleCropView";
    public static boolean enabled;

    public static void e(String message) {
        if (!enabled) {
            return;
        }

        Log.e(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        if (!enabled) {
            return;
        }

        Log.e(TAG, message, throwable);
    }
}
