/*
 * Identity fields are fixed by the package-private constructor, which ItemTestBuilder calls; the
 * format, load, init and fetching flags stay settable after construction.
 */
package com.lantano.mediationlayer.test.models;

/**
 * One row of the dashboard: a network, plain or premium, with its formats and their load state.
 * Rows sort by network id, the plain row before the premium one.
 */
public final class ItemTest implements Comparable<ItemTest> {

    /**
     * The int compared first in compareTo.
     */
    private final int name;
    private final String humanReadableName;
    private final String version;
    private final boolean available;
    private final boolean premium;
    private boolean hasDashboardInfo;
    /**
     * Each hasX pairs with a loadedX below; they are set independently, and nothing here keeps a
     * loaded format also marked as offered.
     */
    private boolean hasBanner;
    private boolean hasInterstitial;
    private boolean hasVideo;
    private boolean hasRewarded;
    private boolean loadedBanner;
    private boolean loadedInterstitial;
    private boolean loadedVideo;
    private boolean loadedRewarded;
    /**
     * False until setInit; the builder never sets it.
     */
    private boolean init;
    /**
     * Starts true and the builder never sets it, so every new row reads as fetching until
     * setFetching(false).
     */
    private boolean fetching = true;

    /**
     * Package-private, so rows made outside this package come from ItemTestBuilder.
     */
    ItemTest(int name, String humanReadableName, String version, boolean available, boolean premium) {
        this.name = name;
        this.humanReadableName = humanReadableName;
        this.version = version;
        this.available = available;
        this.premium = premium;
    }

    @Override
    public int compareTo(ItemTest other) {
        // Compares with < rather than subtracting, so extreme ids cannot overflow. Example: 1001
        // against 1010 gives -1.
        if (name != other.name) {
            return name < other.name ? -1 : 1;
        }
        // Boolean.compare puts false before true; the same id with the same premium flag gives 0.
        return Boolean.compare(premium, other.premium);
    }

    public int getName() {
        return name;
    }

    public String getHumanReadableName() {
        return humanReadableName;
    }

    public String getVersion() {
        return version;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isPremium() {
        return premium;
    }

    /**
     * The constructor leaves it false; only this setter or the builder changes it.
     */
    public boolean isHasDashboardInfo() {
        return hasDashboardInfo;
    }

    public void setHasDashboardInfo(boolean hasDashboardInfo) {
        this.hasDashboardInfo = hasDashboardInfo;
    }

    public boolean isHasBanner() {
        return hasBanner;
    }

    public void setHasBanner(boolean hasBanner) {
        this.hasBanner = hasBanner;
    }

    public boolean isHasInterstitial() {
        return hasInterstitial;
    }

    public void setHasInterstitial(boolean hasInterstitial) {
        this.hasInterstitial = hasInterstitial;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean isHasRewarded() {
        return hasRewarded;
    }

    public void setHasRewarded(boolean hasRewarded) {
        this.hasRewarded = hasRewarded;
    }

    public boolean isLoadedBanner() {
        return loadedBanner;
    }

    public void setLoadedBanner(boolean loadedBanner) {
        this.loadedBanner = loadedBanner;
    }

    public boolean isLoadedInterstitial() {
        return loadedInterstitial;
    }

    public void setLoadedInterstitial(boolean loadedInterstitial) {
        this.loadedInterstitial = loadedInterstitial;
    }

    public boolean isLoadedVideo() {
        return loadedVideo;
    }

    public void setLoadedVideo(boolean loadedVideo) {
        this.loadedVideo = loadedVideo;
    }

    public boolean isLoadedRewarded() {
        return loadedRewarded;
    }

    public void setLoadedRewarded(boolean loadedRewarded) {
        this.loadedRewarded = loadedRewarded;
    }

    public boolean isInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    public boolean isFetching() {
        return fetching;
    }

    public void setFetching(boolean fetching) {
        this.fetching = fetching;
    }
}
