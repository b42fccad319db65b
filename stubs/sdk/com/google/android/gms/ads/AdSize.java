package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's AdSize (ad service, not rebuilt). */
public final class AdSize {

    /** Full width, 50 dp high, as on a phone. */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
