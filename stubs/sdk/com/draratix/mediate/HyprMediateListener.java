package com.draratix.mediate;

/** Stand-in for the HyprMediate SDK's listener (ad service, not rebuilt). */
public interface HyprMediateListener {
    void hyprMediateCanShowAd(boolean canShowAd);

    void hyprMediateStartedDisplaying();

    void hyprMediateRewardDelivered(HyprMediateReward reward);

    void hyprMediateFinishedDisplaying();

    void hyprMediateErrorOccurred(HyprMediateError error);
}
