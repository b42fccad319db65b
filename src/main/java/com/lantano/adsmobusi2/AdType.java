/*
 * Example: format 4 is values()[3], REWARDED_VIDEO; reordering changes every mapping.
 */
package com.lantano.adsmobusi2;

/**
 * Ad formats of the ad server; the backend format n is values()[n - 1].
 */
public enum AdType {
    BANNER,
    INTERSTITIAL,
    VIDEO,
    REWARDED_VIDEO,
    AUTO
}
