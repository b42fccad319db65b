/*
 * Public contract for an ad unit: set a config and a listener, load, and then query whether an ad
 * is ready.
 */
package com.lantano.adsmobusi2;

public interface LantanoAds {

    String VERSION = "3.0.0";

    boolean isLoaded();

    void load();

    void load(AdConfig adConfig);

    void setAdConfig(AdConfig adConfig);

    void setListener(AdsListener listener);
}
