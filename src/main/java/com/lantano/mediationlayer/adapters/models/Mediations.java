/*
 * Groups the Config lists for banners, interstitials, videos and rewarded videos with a mixed flag
 * and an Rnd holder. The full constructor copies each given list into its own final list, but the
 * getters hand out those live lists, so edits by callers change this object.
 */
package com.lantano.mediationlayer.adapters.models;

import java.util.ArrayList;
import java.util.List;

public final class Mediations {

    private boolean mixed = false;
    /**
     * The default Rnd holds zero for every value; the full constructor replaces it with the given
     * instance.
     */
    private Rnd rnd = new Rnd();

    private final List<Config> mediationBanners = new ArrayList<>();
    private final List<Config> mediationInterstitials = new ArrayList<>();
    private final List<Config> mediationVideos = new ArrayList<>();
    private final List<Config> mediationRewardedVideos = new ArrayList<>();

    public Mediations() {
    }

    public Mediations(boolean mixed, Rnd rnd, List<Config> mediationBanners, List<Config> mediationInterstitials, List<Config> mediationVideos, List<Config> mediationRewardedVideos) {
        this.mixed = mixed;
        this.rnd = rnd;
        // addAll throws NullPointerException on a null argument, so each list passed in must be
        // non-null, though it may be empty.
        this.mediationBanners.addAll(mediationBanners);
        this.mediationInterstitials.addAll(mediationInterstitials);
        this.mediationVideos.addAll(mediationVideos);
        this.mediationRewardedVideos.addAll(mediationRewardedVideos);
    }

    public List<Config> getMediationBanners() {
        return mediationBanners;
    }

    public List<Config> getMediationInterstitials() {
        return mediationInterstitials;
    }

    public List<Config> getMediationRewardedVideos() {
        return mediationRewardedVideos;
    }

    public List<Config> getMediationVideos() {
        return mediationVideos;
    }

    public Rnd getRnd() {
        return rnd;
    }

    public boolean isMixed() {
        return mixed;
    }

}
