package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.lantano.standin.StandIn;

/**
 * Stand-in for the Google Mobile Ads SDK's banner view (ad service, not rebuilt): a plain view of
 * one colour that loads through its AdListener when its unit id is set.
 */
public final class AdView extends FrameLayout {

    private AdListener adListener = new AdListener() {
    };
    private String adUnitId;

    public AdView(Context context) {
        super(context);
        StandIn.paint(this);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        StandIn.size(this, adSize.widthDp, adSize.heightDp);
    }

    public void loadAd(AdRequest request) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.valid(adUnitId)) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /**
     * Pause and resume do nothing in this stub, unlike Google Mobile Ads, where they pause and
     * resume the banner's work.
     */
    public void pause() {
    }

    public void resume() {
    }

    /** No callback arrives after this. */
    public void destroy() {
        adListener = new AdListener() {
        };
    }
}
