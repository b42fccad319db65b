package com.applovin.sdk;

import com.lantano.standin.StandIn;

/**
 * Stand-in for the AppLovin SDK's ad service (ad service, not rebuilt): an ad loads when the SDK's
 * key is valid.
 */
public final class AppLovinAdService {

    private final AppLovinSdk sdk;

    AppLovinAdService(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    /**
     * Size is ignored, and an ad fills whenever the SDK is enabled, while AppLovin asks its ad
     * server.
     */
    public void loadNextAd(AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (sdk.isEnabled()) {
                    listener.adReceived(new AppLovinAd() {
                    });
                } else {
                    listener.failedToReceiveAd(204);
                }
            }
        });
    }
}
