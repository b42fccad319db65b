package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.lantano.standin.StandIn;
import com.startapp.android.publish.adsCommon.StartAppSDK;

/**
 * Stand-in for the StartApp SDK's banner (ad service, not rebuilt): a plain view of one colour that
 * loads once it is created, when the SDK was initialized with an app id.
 */
public final class Banner extends FrameLayout {

    public Banner(Activity activity, final BannerListener listener) {
        super(activity);
        StandIn.paint(this);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.valid(StartAppSDK.appId())) {
                    listener.onReceiveAd(Banner.this);
                } else {
                    listener.onFailedToReceiveAd(Banner.this);
                }
            }
        });
    }
}
