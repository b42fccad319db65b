package com.mobvista.msdk.out;

import android.content.Context;

import com.lantano.standin.StandIn;
import com.mobvista.msdk.MobVistaSDK;

import java.util.Map;

/**
 * Stand-in for the Mobvista SDK's interstitial (ad service, not rebuilt): it preloads when the SDK
 * is initialized and its "unit_id" is valid; a show succeeds and closes at once, after which it is
 * no longer loaded.
 */
public final class MVInterstitialHandler {

    private final String unitId;
    private InterstitialListener listener;
    private boolean loaded;

    public MVInterstitialHandler(Context context, Map<String, Object> properties) {
        this.unitId = String.valueOf(properties.get("unit_id"));
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                loaded = MobVistaSDK.initialized() && StandIn.valid(unitId);
                if (loaded) {
                    listener.onInterstitialLoadSuccess();
                } else {
                    listener.onInterstitialLoadFail("no fill for " + unitId);
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            listener.onInterstitialShowFail("not loaded");
            return;
        }
        loaded = false;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialShowSuccess();
                listener.onInterstitialClosed();
            }
        });
    }
}
