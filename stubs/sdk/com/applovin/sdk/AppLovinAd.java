package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's ad (ad service, not rebuilt). */
public interface AppLovinAd {
}
