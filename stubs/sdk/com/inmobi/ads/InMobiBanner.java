package com.inmobi.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.inmobi.sdk.InMobiSdk;
import com.lantano.standin.StandIn;

import java.util.Map;

/**
 * Stand-in for the InMobi SDK's banner (ad service, not rebuilt): a plain view of one colour that
 * loads when the SDK has an account id and the placement id is positive.
 */
public final class InMobiBanner extends RelativeLayout {

    private final long placementId;
    private BannerAdListener listener;

    public InMobiBanner(Activity activity, long placementId) {
        super(activity);
        this.placementId = placementId;
        StandIn.paint(this);
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (InMobiSdk.initialized() && placementId > 0) {
                    listener.onAdLoadSucceeded(InMobiBanner.this);
                } else {
                    listener.onAdLoadFailed(InMobiBanner.this, InMobiAdRequestStatus.NO_FILL);
                }
            }
        });
    }

    /**
     * Does nothing in this stub, whereas InMobi's banner pauses its ad activity, such as refresh,
     * while the screen is hidden.
     */
    public void pause() {
    }

    public void resume() {
    }

    public interface BannerAdListener {
        void onAdLoadSucceeded(InMobiBanner banner);

        void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status);

        void onAdDisplayed(InMobiBanner banner);

        void onAdDismissed(InMobiBanner banner);

        void onAdInteraction(InMobiBanner banner, Map<Object, Object> params);

        void onUserLeftApplication(InMobiBanner banner);

        void onAdRewardActionCompleted(InMobiBanner banner, Map<Object, Object> rewards);
    }
}
