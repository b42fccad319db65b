package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's playback listener (ad service, not rebuilt). */
public interface AppLovinAdVideoPlaybackListener {
    void videoPlaybackBegan(AppLovinAd ad);

    void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
