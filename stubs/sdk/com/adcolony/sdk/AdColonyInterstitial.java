package com.adcolony.sdk;

import com.lantano.standin.StandIn;

/**
 * Stand-in for the AdColony SDK's full-screen ad (ad service, not rebuilt): a show opens and closes
 * it at once, after which it is expired.
 */
public final class AdColonyInterstitial {

    private final AdColonyInterstitialListener listener;
    private boolean expired;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean show() {
        if (expired) {
            return false;
        }
        expired = true;
        // Opens and closes at once in this stub, unlike AdColony, which waits for the viewer to
        // close the ad.
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onOpened(AdColonyInterstitial.this);
                listener.onClosed(AdColonyInterstitial.this);
            }
        });
        return true;
    }
}
