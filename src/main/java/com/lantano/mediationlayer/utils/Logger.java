/*
 * A single process-wide logger that joins its arguments into one message, writes it to logcat
 * under a fixed tag and also sends it to an optional delegate. The d method logs only while the
 * flag set through setLogging is on, while D always logs. The delegate stays set until it is
 * replaced or cleared.
 */
package com.lantano.mediationlayer.utils;

import android.util.Log;

public enum Logger {

    INSTANCE;

    private static final String TAG = "LantanoMediation";

    /* Private Variables */

    private boolean logging = false;
    private LoggerDelegate listener;

    /* Methods */

    private String makeString(Object[] objects) {

        // Appends each argument as text, with null becoming "null", and adds a space after it only
        // when it is non-null and not blank, then trims. For example, ("Loaded", 3, "") builds
        // "Loaded 3 " and returns "Loaded 3".
        StringBuilder sb = new StringBuilder();

        for (Object object : objects) {
            sb.append(object);

            if (object != null && !object.toString().trim().isEmpty()) {
                sb.append(" ");
            }
        }

        return sb.toString().trim();
    }

    // Logs regardless of the logging flag
    public void D(Object... logs) {

        final String message = makeString(logs);

        Log.d(TAG, message);

        if (listener != null) {
            listener.d(message);
        }
    }

    public void clearListener() {
        listener = null;
    }

    public void d(Object... logs) {

        if (logging) {
            final String message = makeString(logs);

            Log.d(TAG, message);

            if (listener != null) {
                listener.d(message);
            }
        }
    }

    public boolean isLogging() {
        return logging;
    }

    public void setListener(LoggerDelegate listener) {
        this.listener = listener;
    }

    public void setLogging(boolean logging) {

        // Turning logging on also writes a fixed banner line, to logcat only and never to the
        // delegate.
        if (logging) {
            Log.d(TAG, "LantanoMediation version 1.14.1/11410");
        }

        this.logging = logging;
    }

    /* Interfaces */

    public interface LoggerDelegate {
        void d(String message);
    }
}
