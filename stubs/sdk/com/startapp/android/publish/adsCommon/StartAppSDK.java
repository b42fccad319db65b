package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for the StartApp SDK's entry point (ad service, not rebuilt): it keeps the app id that
 * the ads load with.
 */
public final class StartAppSDK {

    private static String appId;

    private StartAppSDK() {
    }

    /**
     * Only the app id is kept; returnAds, which switches return ads in the StartApp SDK, has no
     * effect here.
     */
    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }

    public static String appId() {
        return appId;
    }
}
