/*
 * Process-wide debug logger held by a single enum instance. d() joins its arguments with spaces
 * under one tag, and writes only while logging is on, which starts off.
 */
package com.lantano.adsmobusi2;

import android.util.Log;

public enum AdsLogger {
    INSTANCE;

    public static final String TAG = "LantanoAds";
    private boolean logging = false;

    private String makeString(Object[] messages) {
        final StringBuilder sb = new StringBuilder();
        for (Object message : messages) {
            sb.append(message).append(" ");
        }
        return sb.toString();
    }

    public void d(Object... messages) {
        if (logging) {
            Log.d(TAG, makeString(messages));
        }
    }

    public void setLogging(boolean logging) {
        if (logging) {
            // Each time logging is switched on, the library version is written, even though the
            // flag is not yet set.
            Log.d(TAG, "LantanoAds version 3.0.0/30000");
        }

        this.logging = logging;
    }
}
