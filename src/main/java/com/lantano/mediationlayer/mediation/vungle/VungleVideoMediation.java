/*
 * Connects one Vungle video placement to the mediation layer's video slot. setUp must run first,
 * because it reads the app and placement ids that init, isLoaded and show all use. init starts the
 * shared VungleMediation. On success it adds a one-shot listener that reports the first
 * availability update for the placement through notifyMediationLoad, then requests an ad. show
 * swaps in eventListener and plays the ad. That listener forwards start, end and click to
 * DelegateManager and Analytics, and asks for a new ad once playback ends.
 */
package com.lantano.mediationlayer.mediation.vungle;

import android.app.Activity;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.VideoMediation;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.utils.Logger;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VunglePub;

public final class VungleVideoMediation extends VideoMediation implements GeneralInterface {

    private String key_appId;
    private String key_placementId;

    /**
     * Lets the one-shot listener from init report only one availability update per init call; init
     * sets it back to false just before each loadAd.
     */
    private boolean dispatched = false;
    /**
     * Set to true by show, and cleared by the first availability update that eventListener gets
     * for this placement.
     */
    private boolean skipFirstCallback = false;

    /**
     * Installed only by show, through clearAndSetEventListeners, so it only receives events after
     * an ad has been played.
     */
    private final VungleAdEventListener eventListener = new VungleAdEventListener() {
        @Override
        public void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
            // SDK listeners get events for every placement, so each callback here ignores ids
            // other than key_placementId.
            if (placementId.equals(key_placementId)) {

                // Close is reported for every ended ad; a click is reported after it, and only
                // when the call to action was tapped.
                DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), isPremium(), getExtra());

                if (wasCallToActionClicked) {
                    DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());
                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());
                }

                // Asks for the next ad once this one ends. Its result reaches
                // onAdAvailabilityUpdate below, which only logs it and sends analytics, and never
                // calls notifyMediationLoad.
                if (!isLoaded()) {
                    VunglePub.getInstance().loadAd(key_placementId);
                }
            }
        }

        @Override
        public void onAdStart(String placementId) {
            if (placementId.equals(key_placementId)) {
                DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra());
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra());
            }
        }

        @Override
        public void onUnableToPlayAd(String placementId, String reason) {
        }

        @Override
        public void onAdAvailabilityUpdate(String placementId, boolean isAdAvailable) {
            if (placementId.equals(key_placementId)) {
                // The first availability update after show() is ignored
                if (skipFirstCallback) {
                    skipFirstCallback = false;
                } else {
                    // Later updates are logged and counted as request results, but the adapter
                    // listener is not notified; only init's one-shot listener does that.
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", isAdAvailable);

                    Analytics.INSTANCE.send(getMediation(),
                            (isAdAvailable ? AnalyticsEvent.REQUEST_SUCCESSFUL : AnalyticsEvent.REQUEST_FAILED),
                            getExtra());
                }
            }
        }
    };

    private AdConfig getVungleConfig() {
        // This changes the SDK's global config object, so the immediate back button stays on for
        // any later playAd that uses it.
        final AdConfig config = VunglePub.getInstance().getGlobalAdConfig();
        config.setBackButtonImmediatelyEnabled(true);
        return config;
    }

    @Override
    public final int getName() {
        return MediationNames.MEDIATION_VUNGLE;
    }

    @Override
    public final boolean hasDependencies() {
        return VungleMediation.INSTANCE.hasDependencies();
    }

    @Override
    public void init(final Activity activity, final MediationAdapter.MediationAdapterListener listener) {
        this.setMediationListener(listener);

        VungleMediation.INSTANCE.init(activity, key_appId, new MediationAdapter.MediationAdapterListener() {

            @Override
            public void onLoad(boolean loaded) {
                if (loaded) {
                    // Added next to any existing listeners rather than replacing them; it removes
                    // itself on the first update for this placement.
                    VunglePub.getInstance().addEventListeners(new VungleAdEventListener() {
                        @Override
                        public void onAdStart(String placementId) {}

                        @Override
                        public void onUnableToPlayAd(String placementId, String reason) {}

                        @Override
                        public void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {}

                        @Override
                        public void onAdAvailabilityUpdate(String placementId, boolean isAdAvailable) {
                            if (placementId.equals(key_placementId)) {
                                if (!dispatched) {
                                    VunglePub.getInstance().removeEventListeners(this);

                                    dispatched = true;

                                    notifyMediationLoad(isAdAvailable);

                                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", isAdAvailable);
                                    Analytics.INSTANCE.send(getMediation(),
                                            (isAdAvailable ? AnalyticsEvent.REQUEST_SUCCESSFUL : AnalyticsEvent.REQUEST_FAILED),
                                            getExtra());
                                }
                            }
                        }
                    });

                    // Reset after the listener is registered and before loadAd, so the update
                    // caused by this load is the one that gets reported.
                    dispatched = false;
                    VunglePub.getInstance().loadAd(key_placementId);

                } else {

                    // When the SDK fails to start, a failed load is reported right away and no ad
                    // is requested.
                    notifyMediationLoad(false);

                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", false);
                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // isInitialized is checked first, so isAdPlayable is only asked once the SDK is running.
        return VunglePub.getInstance().isInitialized() && VunglePub.getInstance().isAdPlayable(key_placementId);
    }

    @Override
    public final void retry(final Activity activity, final MediationAdapter.MediationAdapterListener listener) {
        // Clears the shared Vungle state so that init starts the SDK again from scratch.
        VungleMediation.INSTANCE.reset();

        init(activity, listener);
    }

    @Override
    public void setUp(Config config) {
        super.setUp(config);

        key_appId = String.valueOf(config.get("appId"));
        key_placementId = String.valueOf(config.get("placementId"));

        // The placement id is passed to the shared VungleMediation here; setUp must come before
        // init, which passes key_appId on.
        VungleMediation.INSTANCE.setup(key_placementId);
    }

    @Override
    public final boolean show(final Activity activity, final String extra) {
        // The extra is stored even when no ad is playable, so later getExtra calls return it
        // either way.
        this.setExtra(extra);

        if (isLoaded()) {
            // This also drops init's one-shot listener if it is still registered, so its load
            // report can no longer arrive.
            VunglePub.getInstance().clearAndSetEventListeners(eventListener);

            // Set before playAd, so the availability update that playback triggers cannot slip
            // past the flag.
            skipFirstCallback = true;

            VunglePub.getInstance().playAd(key_placementId, getVungleConfig());
            return true;
        }

        // false means nothing was played and no listener was swapped.
        return false;
    }
}
