package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's display listener (ad service, not rebuilt). */
public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
