package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.lantano.standin.StandIn;

/**
 * Stand-in for the AppLovin SDK's interstitial (ad service, not rebuilt): a shown ad is displayed
 * and hidden at once.
 */
public final class AppLovinInterstitialAd {

    private AppLovinInterstitialAd() {
    }

    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog() {
            private AppLovinAdDisplayListener displayListener;

            @Override
            public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
                displayListener = listener;
            }

            // Click and playback listeners are dropped in this stub; AppLovin calls them on clicks
            // and video playback.
            @Override
            public void setAdClickListener(AppLovinAdClickListener listener) {
            }

            @Override
            public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
            }

            @Override
            public void showAndRender(final AppLovinAd ad) {
                StandIn.post(new Runnable() {
                    @Override
                    public void run() {
                        displayListener.adDisplayed(ad);
                        displayListener.adHidden(ad);
                    }
                });
            }
        };
    }
}
