/*
 * Holds five integers, one each for banner, interstitial, video, rewarded and combined
 * interstitial-video; they are set only by the constructors and have no setters.
 */
package com.lantano.mediationlayer.adapters.models;

public final class Rnd {

    private int bannerRnd;
    private int interstitialRnd;
    private int videoRnd;
    private int rewardedRnd;
    private int interVideoRnd;

    /**
     * Sets all five values to zero, the same as Java's field defaults, matching what the getters
     * return when nothing was given.
     */
    public Rnd() {
        bannerRnd = 0;
        interstitialRnd = 0;
        videoRnd = 0;
        rewardedRnd = 0;
        interVideoRnd = 0;
    }

    public Rnd(int bannerRnd, int interstitialRnd, int videoRnd, int rewardedRnd, int interVideoRnd) {
        this.bannerRnd = bannerRnd;
        this.interstitialRnd = interstitialRnd;
        this.videoRnd = videoRnd;
        this.rewardedRnd = rewardedRnd;
        this.interVideoRnd = interVideoRnd;
    }

    public int getBannerRnd() {
        return bannerRnd;
    }

    public int getInterstitialRnd() {
        return interstitialRnd;
    }

    public int getVideoRnd() {
        return videoRnd;
    }

    public int getRewardedRnd() {
        return rewardedRnd;
    }

    public int getInterVideoRnd() {
        return interVideoRnd;
    }
}
