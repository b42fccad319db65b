/*
 * Stores five waterfall description strings, one per ad kind plus one shared by interstitial and
 * video, and picks the one matching a Mediation's type. Every field starts as the empty string, so
 * an InfoWaterfall built with no arguments answers "" for any type.
 */
package com.lantano.mediationlayer.adapters.models;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.mediation.base.Mediation;

public final class InfoWaterfall {

    private String bannerInfoWaterfall = "";
    private String interstitialInfoWaterfall = "";
    private String videoInfoWaterfall = "";
    private String rewardedInfoWaterfall = "";
    private String interVideoInfoWaterfall = "";

    public InfoWaterfall() {}

    public InfoWaterfall(String bannerInfoWaterfall, String interstitialInfoWaterfall, String videoInfoWaterfall, String rewardedInfoWaterfall, String interVideoInfoWaterfall) {
        this.bannerInfoWaterfall = bannerInfoWaterfall;
        this.interstitialInfoWaterfall = interstitialInfoWaterfall;
        this.videoInfoWaterfall = videoInfoWaterfall;
        this.rewardedInfoWaterfall = rewardedInfoWaterfall;
        this.interVideoInfoWaterfall = interVideoInfoWaterfall;
    }

    /**
     * In mixed mode, interstitial and video share interVideoInfoWaterfall. Rewarded video and
     * banner ignore the mixed flag.
     */
    public String getInfoWaterfall(Mediation mediation, boolean mixed) {
        // A null type makes this switch throw NullPointerException, since a Java switch on an enum
        // reads the value's ordinal.
        switch (mediation.getType()) {
            case REWARDED_VIDEO:
                return rewardedInfoWaterfall;
            case BANNER:
                return bannerInfoWaterfall;
            case INTERSTITIAL:
            case VIDEO:
                // Both cases fall through to this one return, so the inner type check is what
                // separates them when mixed is false: INTERSTITIAL gets interstitialInfoWaterfall,
                // VIDEO gets videoInfoWaterfall.
                return mixed ? interVideoInfoWaterfall : (mediation.getType() == MediationType.INTERSTITIAL) ? interstitialInfoWaterfall : videoInfoWaterfall;
        }
        // Any type the switch does not list yields the empty string, never null.
        return "";
    }
}
