package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's load listener (ad service, not rebuilt). */
public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
