package com.chartboost.sdk.Model;

/** Stand-in for the Chartboost SDK's errors (ad service, not rebuilt). */
public final class CBError {

    private CBError() {
    }

    public enum CBImpressionError {
        /**
         * Only NO_AD_FOUND here; Chartboost defines many more impression errors.
         */
        NO_AD_FOUND
    }
}
