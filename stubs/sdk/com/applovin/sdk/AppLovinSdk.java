package com.applovin.sdk;

import android.content.Context;

import com.lantano.standin.StandIn;

/**
 * Stand-in for the AppLovin SDK (ad service, not rebuilt): one instance per SDK key, enabled once
 * initialized with a valid key.
 */
public final class AppLovinSdk {

    private final String sdkKey;
    private final AppLovinAdService adService = new AppLovinAdService(this);
    private boolean initialized;

    private AppLovinSdk(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public static AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        // Builds a new object per call and ignores settings, while AppLovin returns one shared
        // instance per key.
        return new AppLovinSdk(sdkKey);
    }

    public void initializeSdk() {
        initialized = true;
    }

    public boolean isEnabled() {
        return initialized && StandIn.valid(sdkKey);
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
