package com.mobvista.msdk.out;

import android.app.Activity;

import com.lantano.standin.StandIn;
import com.mobvista.msdk.MobVistaSDK;

/**
 * Stand-in for the Mobvista SDK's rewarded video (ad service, not rebuilt): it loads when the SDK
 * is initialized and its unit id is valid; a show plays and closes at once with the reward, after
 * which it is no longer loaded.
 */
public final class MVRewardVideoHandler {

    private final String unitId;
    private RewardVideoListener listener;
    private boolean loaded;

    public MVRewardVideoHandler(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                loaded = MobVistaSDK.initialized() && StandIn.valid(unitId);
                if (loaded) {
                    listener.onVideoLoadSuccess(unitId);
                } else {
                    listener.onVideoLoadFail("no fill for " + unitId);
                }
            }
        });
    }

    public void show(final String showUnitId) {
        if (!loaded || !unitId.equals(showUnitId)) {
            listener.onShowFail("not loaded");
            return;
        }
        loaded = false;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.onAdClose(true, "reward", 1);
            }
        });
    }
}
