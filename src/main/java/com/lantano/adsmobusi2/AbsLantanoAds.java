/*
 * Shared base for the full-screen ad types, holding the config, the last fetched ad and the
 * listener. load() with no argument reuses the stored config, and subclasses supply load(AdConfig)
 * and show().
 */
package com.lantano.adsmobusi2;

import android.app.Activity;

abstract class AbsLantanoAds implements LantanoAds{
    AdConfig config;
    AdInfo adInfo = new AdInfo.Builder().build();
    AdsListener listener;

    abstract boolean show(Activity activity);

    @Override
    public boolean isLoaded() {
        return adInfo.isLoaded();
    }

    @Override
    public void load() {
        load(config);
    }

    @Override
    public void setAdConfig(AdConfig config) {
        this.config = config;
    }

    @Override
    public void setListener(AdsListener listener) {
        this.listener = listener;
    }
}
