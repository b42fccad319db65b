package com.adcolony.sdk;

import android.app.Activity;

import com.lantano.standin.StandIn;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the AdColony SDK's static API (ad service, not rebuilt): a request fills when the
 * SDK was configured with a valid app id and the zone among its zones.
 */
public final class AdColony {

    private static final Set<String> zones = new HashSet<>();
    private static boolean configured;

    private AdColony() {
    }

    /**
     * Activity and options are ignored in this stub, unlike AdColony, which uses them to set up
     * the SDK.
     */
    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        configured = StandIn.valid(appId);
        zones.addAll(Arrays.asList(zoneIds));
        return configured;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        return requestInterstitial(zoneId, listener, new AdColonyAdOptions());
    }

    public static boolean requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (configured && StandIn.valid(zoneId) && zones.contains(zoneId)) {
                    listener.onRequestFilled(new AdColonyInterstitial(listener));
                } else {
                    listener.onRequestNotFilled(new AdColonyZone());
                }
            }
        });
        return true;
    }
}
