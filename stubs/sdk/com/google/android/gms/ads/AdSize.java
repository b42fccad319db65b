package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's AdSize (ad service, not rebuilt). */
public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
