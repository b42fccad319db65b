/*
 * Video ad following the interstitial flow. load() checks that the config is for video, fetches on
 * a new thread and reports success or failure. show() opens AdsVideoActivity with the loaded ad.
 */
package com.lantano.adsmobusi2;

import android.app.Activity;

import java.io.IOException;

public final class AdsVideo extends AbsLantanoAds {

    public AdsVideo() {
        // Made by the factory without a context, so this default config carries no user agent.
        this.config = AdConfig.createVideo();
    }

    @Override
    public void load(final AdConfig config) {
        if (!PreConditions.checkAdConfig(config, AdType.VIDEO)) {
            return;
        }

        this.config = config;

        //ASYNC get ads
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker thread replaces adInfo here, so a show() before the load callback may
                // still find the earlier or empty ad.
                try {
                    // If the fetch throws, no ad is loaded and the callback reports the failure.
                    adInfo = Network.getAds(config);
                } catch (IllegalArgumentException | IOException e) {
                    adInfo = new AdInfo.Builder().build();
                }

                AdsLogger.INSTANCE.d("Load:", config.getType(), adInfo.isLoaded());
                DelegateManager.INSTANCE.notifyOnLoad(listener, config.getType(), adInfo.isLoaded());
            }
        }).start();
    }

    @Override
    public boolean show(Activity activity) {
        boolean showed;
        // Returns false without launching when the activity fails the check or nothing is loaded.
        if (PreConditions.checkActivity(activity) && isLoaded()) {
            AdsVideoActivity.start(activity, adInfo, listener);
            showed = true;
        } else {
            showed = false;
        }

        return showed;
    }
}
