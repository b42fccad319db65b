/*
 * Imitates MoPub's interstitial with one readiness flag that load sets, show and destroy clear,
 * and callbacks posted through StandIn; onInterstitialClicked is never called.
 */
package com.mopub.mobileads;

import android.app.Activity;

import com.lantano.standin.StandIn;

/**
 * Stand-in for the MoPub SDK's interstitial (ad service, not rebuilt): it loads when its ad unit id
 * is set, and a show is shown and dismissed at once, after which it is no longer ready.
 */
public final class MoPubInterstitial {

    private final String adUnitId;
    private InterstitialAdListener interstitialAdListener;
    private boolean ready;

    /**
     * The activity is ignored here, while the MoPub SDK uses it to launch the ad's own screen.
     */
    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
    }

    public void load() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                ready = StandIn.valid(adUnitId);
                if (interstitialAdListener == null) {
                    return;
                }
                if (ready) {
                    interstitialAdListener.onInterstitialLoaded(MoPubInterstitial.this);
                } else {
                    interstitialAdListener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NO_FILL);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public boolean show() {
        if (!ready) {
            return false;
        }
        ready = false;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (interstitialAdListener != null) {
                    interstitialAdListener.onInterstitialShown(MoPubInterstitial.this);
                    interstitialAdListener.onInterstitialDismissed(MoPubInterstitial.this);
                }
            }
        });
        return true;
    }

    /** No callback arrives after this, and nothing is ready. */
    public void destroy() {
        interstitialAdListener = null;
        ready = false;
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
