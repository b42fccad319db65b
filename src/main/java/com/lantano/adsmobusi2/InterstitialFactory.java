/*
 * Builds the interstitial view. A loaded ad gets centred layout params that fill the parent,
 * passed to the inherited createView; an ad that isn't loaded gets the inherited empty
 * placeholder. It follows the same pattern as BannerFactory but computes no size.
 */
package com.lantano.adsmobusi2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

final class InterstitialFactory extends AdsFactory {

    /**
     * Never instantiated; only the static methods are used.
     */
    private InterstitialFactory() {
    }

    static View getInterstitial(final Context context,
                                final AdInfo adInfo,
                                final AdsListener listener) {

        if (adInfo.isLoaded()) {
            return webInterstitial(context, adInfo, listener);
        } else {
            return emptyAd(context);
        }
    }

    private static View webInterstitial(final Context context,
                                        final AdInfo adInfo,
                                        final AdsListener listener) {

        final FrameLayout.LayoutParams params;
        params = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        return createView(context, adInfo, params, listener);
    }
}
