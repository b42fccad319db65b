package com.draratix.mediate;

import android.util.Log;

/** Stand-in for the HyprMediate SDK's log (ad service, not rebuilt): Android's log, tag "HyprMediate". */
final class HyprMediateLog {

    static final String TAG = "HyprMediate";

    private HyprMediateLog() {
    }

    static void d(String message) {
        Log.d(TAG, message);
    }

    static void w(String message) {
        Log.w(TAG, message);
    }

    static void e(String message) {
        Log.e(TAG, message);
    }

    static void e(String message, Exception exception) {
        Log.e(TAG, message, exception);
    }
}
