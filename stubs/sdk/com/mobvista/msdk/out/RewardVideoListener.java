package com.mobvista.msdk.out;

/** Stand-in for the Mobvista SDK's rewarded video listener (ad service, not rebuilt). */
public interface RewardVideoListener {
    void onVideoLoadSuccess(String unitId);

    void onVideoLoadFail(String reason);

    void onAdShow();

    void onAdClose(boolean rewardValid, String rewardName, float rewardAmount);

    void onShowFail(String reason);

    void onVideoAdClicked(String unitId);
}
