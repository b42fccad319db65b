package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt): its presence marks the SDK. */
public final class BuildConfig {
    private BuildConfig() {
    }
}
