package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.lantano.standin.StandIn;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/**
 * Stand-in for the StartApp SDK's full-screen ad (ad service, not rebuilt): it loads when the SDK
 * was initialized with an app id, and a show is displayed and hidden at once, after which it is no
 * longer loaded.
 */
public final class StartAppAd extends Ad {

    public enum AdMode {
        AUTOMATIC,
        REWARDED_VIDEO
    }

    private boolean loaded;

    public StartAppAd(Context context) {
    }

    /**
     * This does nothing in this stub, unlike the StartApp SDK, where it turns off the splash ad
     * shown at launch.
     */
    public static void disableSplash() {
    }

    public boolean loadAd(AdEventListener listener) {
        return loadAd(AdMode.AUTOMATIC, listener);
    }

    /**
     * The mode is ignored in this stub, so REWARDED_VIDEO loads and shows like AUTOMATIC.
     */
    public boolean loadAd(AdMode mode, final AdEventListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                loaded = StandIn.valid(StartAppSDK.appId());
                if (loaded) {
                    listener.onReceiveAd(StartAppAd.this);
                } else {
                    listener.onFailedToReceiveAd(StartAppAd.this);
                }
            }
        });
        return true;
    }

    public boolean showAd(final AdDisplayListener listener) {
        if (!loaded) {
            listener.adNotDisplayed(this);
            return false;
        }
        loaded = false;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.adDisplayed(StartAppAd.this);
                listener.adHidden(StartAppAd.this);
            }
        });
        return true;
    }
}
