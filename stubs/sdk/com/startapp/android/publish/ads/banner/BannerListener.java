package com.startapp.android.publish.ads.banner;

import android.view.View;

/** Stand-in for the StartApp SDK's banner listener (ad service, not rebuilt). */
public interface BannerListener {
    void onReceiveAd(View view);

    void onFailedToReceiveAd(View view);

    void onClick(View view);
}
