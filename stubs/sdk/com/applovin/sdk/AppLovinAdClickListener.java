package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's click listener (ad service, not rebuilt). */
public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
