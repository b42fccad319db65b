package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK's AdSize (ad service, not rebuilt). */
public enum AdSize {
    BANNER_HEIGHT_50
}
