package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK's AdError (ad service, not rebuilt). */
public final class AdError {

    /**
     * In this stub the error carries no code or message, unlike the Audience Network's NO_FILL,
     * which has code 1001.
     */
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
