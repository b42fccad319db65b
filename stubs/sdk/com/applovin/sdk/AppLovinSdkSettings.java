package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's settings (ad service, not rebuilt). */
public final class AppLovinSdkSettings {
}
