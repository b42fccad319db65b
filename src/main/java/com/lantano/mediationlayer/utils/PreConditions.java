/*
 * Static argument checks for the mediation layer. Most throw an IllegalArgumentException on null
 * or empty input, while checkExtra and checkInitialized return a value instead of throwing.
 */
package com.lantano.mediationlayer.utils;

import android.app.Activity;

import com.lantano.mediationlayer.LantanoMediationBannerView;

public final class PreConditions {

    /* Methods */

    public static void check(final Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Context must be NOT null");
        }
    }

    public static void check(final LantanoMediationBannerView ad) {

        if (ad == null) {
            throw new IllegalArgumentException("One or more arguments are NULL");
        }
    }

    public static void checkAppId(String appId) {

        // Only null or length zero fails, so a whitespace-only id such as " " passes.
        if (isEmptyOrNull(appId)) {
            throw new IllegalArgumentException("id cannot be empty");
        }
    }

    public static String checkExtra(String extra) {
        // Turns null into the empty string, so callers can use the result without a null check.
        return isEmptyOrNull(extra) ? "" : extra;
    }

    public static boolean checkInitialized(boolean initialized) {

        if (!initialized) {
            // Uses D instead of d, so this warning is logged even while logging is off.
            Logger.INSTANCE.D("LantanoMediation hasn't been initialized yet");
        }

        return initialized;
    }

    public static void checkMandatoryMediation() {

        // Looks up both classes by name. If either cannot be loaded, the exception is replaced by
        // a RuntimeException that stops the caller.
        try {
            Class.forName("com.lantano.mediationlayer.mediation.lantano.NoLantanoMediation");
            Class.forName("com.lantano.adsmobusi2.LantanoAds");
        } catch (Exception e) {
            throw new RuntimeException("missing dependency. Please refer to Documentation");
        }
    }

    public static boolean isEmptyOrNull(String text) {
        return text == null || text.length() == 0;
    }
}
