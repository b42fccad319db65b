/*
 * Each setter stores one value and returns this, so calls chain. createItemTest passes the five
 * fixed values to ItemTest's constructor and copies hasDashboardInfo and the eight format and load
 * flags through setters. Fields never set keep Java defaults: 0, null and false. init and fetching
 * are not carried, so every built row starts with init false and fetching true. The builder may be
 * reused: each createItemTest call returns a new row from the values held at that moment.
 */
package com.lantano.mediationlayer.test.models;

/**
 * Builds an {@link ItemTest} from what the dashboard presenter knows of a network.
 */
public final class ItemTestBuilder {

    /**
     * Stays 0 when setName is never called; 0 then sorts before any positive id.
     */
    private int name;
    private String humanReadableName;
    private String version;
    private boolean available;
    /**
     * Copied by setter after construction, not passed to the constructor.
     */
    private boolean hasDashboardInfo;
    /**
     * Passed to the constructor, so unlike the flags below it cannot change once the row is built.
     */
    private boolean premium;
    private boolean hasBanner;
    private boolean hasInterstitial;
    private boolean hasVideo;
    private boolean hasRewarded;
    private boolean loadedBanner;
    private boolean loadedInterstitial;
    private boolean loadedVideo;
    private boolean loadedRewarded;

    public ItemTestBuilder setName(int name) {
        this.name = name;
        return this;
    }

    public ItemTestBuilder setHumanReadableName(String humanReadableName) {
        this.humanReadableName = humanReadableName;
        return this;
    }

    public ItemTestBuilder setVersion(String version) {
        this.version = version;
        return this;
    }

    public ItemTestBuilder setAvailable(boolean available) {
        this.available = available;
        return this;
    }

    public ItemTestBuilder setHasDashboardInfo(boolean hasDashboardInfo) {
        this.hasDashboardInfo = hasDashboardInfo;
        return this;
    }

    public ItemTestBuilder setPremium(boolean premium) {
        this.premium = premium;
        return this;
    }

    public ItemTestBuilder setHasBanner(boolean hasBanner) {
        this.hasBanner = hasBanner;
        return this;
    }

    public ItemTestBuilder setHasInterstitial(boolean hasInterstitial) {
        this.hasInterstitial = hasInterstitial;
        return this;
    }

    public ItemTestBuilder setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
        return this;
    }

    public ItemTestBuilder setHasRewarded(boolean hasRewarded) {
        this.hasRewarded = hasRewarded;
        return this;
    }

    public ItemTestBuilder setLoadedBanner(boolean loadedBanner) {
        this.loadedBanner = loadedBanner;
        return this;
    }

    public ItemTestBuilder setLoadedInterstitial(boolean loadedInterstitial) {
        this.loadedInterstitial = loadedInterstitial;
        return this;
    }

    public ItemTestBuilder setLoadedVideo(boolean loadedVideo) {
        this.loadedVideo = loadedVideo;
        return this;
    }

    public ItemTestBuilder setLoadedRewarded(boolean loadedRewarded) {
        this.loadedRewarded = loadedRewarded;
        return this;
    }

    /**
     * Later setter calls on the builder do not touch rows already created.
     */
    public ItemTest createItemTest() {
        ItemTest itemTest = new ItemTest(name, humanReadableName, version, available, premium);
        itemTest.setHasDashboardInfo(hasDashboardInfo);
        itemTest.setHasBanner(hasBanner);
        itemTest.setHasInterstitial(hasInterstitial);
        itemTest.setHasVideo(hasVideo);
        itemTest.setHasRewarded(hasRewarded);
        itemTest.setLoadedBanner(loadedBanner);
        itemTest.setLoadedInterstitial(loadedInterstitial);
        itemTest.setLoadedVideo(loadedVideo);
        itemTest.setLoadedRewarded(loadedRewarded);
        return itemTest;
    }
}
