/*
 * Ordinals run from 0, BANNER, to 4, UNKNOWN; appending a constant keeps the existing ordinals.
 */
package com.lantano.mediationlayer;

/**
 * Ad formats of the mediation. The order is part of the API: UnityPlugin sends ordinals.
 */
public enum MediationType {
    BANNER,
    INTERSTITIAL,
    VIDEO,
    REWARDED_VIDEO,
    UNKNOWN
}
