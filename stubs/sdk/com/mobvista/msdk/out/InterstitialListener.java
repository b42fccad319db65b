package com.mobvista.msdk.out;

/** Stand-in for the Mobvista SDK's interstitial listener (ad service, not rebuilt). */
public interface InterstitialListener {
    void onInterstitialLoadSuccess();

    void onInterstitialLoadFail(String reason);

    void onInterstitialShowSuccess();

    void onInterstitialShowFail(String reason);

    void onInterstitialClosed();

    void onInterstitialAdClick();
}
