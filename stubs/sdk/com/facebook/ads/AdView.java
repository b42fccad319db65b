package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.lantano.standin.StandIn;

/**
 * Stand-in for the Facebook Audience Network SDK's banner (ad service, not rebuilt): a plain view
 * of one colour that loads when its placement id is set.
 */
public final class AdView extends RelativeLayout implements Ad {

    private final String placementId;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        StandIn.paint(this);
        StandIn.size(this, adSize.widthDp, adSize.heightDp);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                if (StandIn.valid(placementId)) {
                    adListener.onAdLoaded(AdView.this);
                } else {
                    adListener.onError(AdView.this, AdError.NO_FILL);
                }
            }
        });
    }

    /** No callback arrives after this. */
    public void destroy() {
        adListener = null;
    }
}
