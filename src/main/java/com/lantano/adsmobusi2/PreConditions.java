/*
 * Argument checks run before ad operations. Each returns false and logs a debug message under the
 * AdsLogger tag instead of throwing, leaving it to the caller to stop.
 */
package com.lantano.adsmobusi2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

final class PreConditions {

    /**
     * Logs the same message as checkContext, so the log alone doesn't show which of the two
     * failed.
     */
    static boolean checkActivity(final Activity activity) {

        final boolean isActivity;

        if (activity == null) {
            Log.d(AdsLogger.TAG, "Context must be NOT null");
            isActivity = false;

        } else {
            isActivity = true;
        }

        return isActivity;
    }

    /**
     * Both rules must hold: the config is non-null, and its type equals the type the caller
     * expects. A config built for another ad type is rejected.
     */
    static boolean checkAdConfig(final AdConfig adConfig,
                                 final AdType adType) {

        final boolean isAdConfig;

        if ((adConfig == null)) {
            Log.d(AdsLogger.TAG, "One or more arguments are NULL");
            isAdConfig = false;

        } else if (adConfig.getType() != adType) {
            Log.d(AdsLogger.TAG, "AdConfig has wrong AdType");
            isAdConfig = false;

        } else {
            isAdConfig = true;
        }

        return isAdConfig;
    }

    static boolean checkContext(final Context context) {

        final boolean isContext;

        if (context == null) {
            Log.d(AdsLogger.TAG, "Context must be NOT null");
            isContext = false;

        } else {
            isContext = true;
        }

        return isContext;
    }
}
