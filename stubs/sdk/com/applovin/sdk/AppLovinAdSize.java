package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's ad sizes (ad service, not rebuilt). */
public enum AppLovinAdSize {
    /**
     * Only INTERSTITIAL here; AppLovin also defines banner sizes.
     */
    INTERSTITIAL
}
