package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK's AdSize (ad service, not rebuilt). */
public enum AdSize {
    /** Full width, 50 dp high. */
    BANNER_HEIGHT_50(-1, 50);

    final int widthDp;
    final int heightDp;

    AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
