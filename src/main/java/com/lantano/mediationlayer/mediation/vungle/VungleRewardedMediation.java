/*
 * Connects one Vungle placement to the mediation layer's rewarded-video contract. setUp must run
 * first: it reads the app and placement ids and registers the placement with the shared
 * VungleMediation, which init then uses to start the SDK. After a successful start, a one-shot
 * availability listener requests an ad and reports the first result for this placement as the load
 * outcome. show replaces all SDK event listeners with eventListener, which forwards show, close
 * and click events to DelegateManager and Analytics and reloads after an ad ends.
 */
package com.lantano.mediationlayer.mediation.vungle;

import android.app.Activity;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.RewardedMediation;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.utils.Logger;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VunglePub;

/**
 * {@link VungleRewardedMediation} is an rewarded-video network,
 * with implementation for <i>Vungle SDK</i> 5.1.0.
 *
 * Inherits own adapter methods from {@link RewardedMediation} and
 * {@link GeneralInterface} to provide initialization, rewarded-video
 * callbacks and dependencies resolution.
 *
 * @see GeneralInterface
 * @see VungleMediation
 */
public final class VungleRewardedMediation extends RewardedMediation implements GeneralInterface {

    /**
     * Both are set by setUp, and every SDK callback compares against key_placementId, so events
     * for other placements are ignored.
     */
    private String key_appId;
    private String key_placementId;

    /**
     * Lets the one-shot load listener report only one availability update per load request.
     */
    private boolean dispatched = false;
    /**
     * Set by show and cleared by the next availability update for this placement, which is then
     * neither logged nor sent. Example: show sets it true, an update with isAdAvailable false only
     * clears it, and the following update is logged and reported.
     */
    private boolean skipFirstCallback = false;

    private AdConfig getVungleConfig() {
        return VunglePub.getInstance().getGlobalAdConfig();
    }

    @Override
    public int getName() {
        return MediationNames.MEDIATION_VUNGLE;
    }

    @Override
    public boolean hasDependencies() {
        return VungleMediation.INSTANCE.hasDependencies();
    }

    @Override
    public void init(Activity activity, final MediationAdapter.MediationAdapterListener listener) {
        // Stored before the shared start so notifyMediationLoad can reach the caller from either
        // branch below.
        setMediationListener(listener);
        VungleMediation.INSTANCE.init(activity, key_appId, new MediationAdapter.MediationAdapterListener() {
            @Override
            public void onLoad(boolean success) {
                if (success) {
                    VunglePub.getInstance().addEventListeners(new VungleAdEventListener() {
                        @Override
                        public void onAdEnd(String placementId, boolean wasSuccessfulView, boolean willDownloadLandingPage) {
                        }

                        @Override
                        public void onAdStart(String placementId) {
                        }

                        @Override
                        public void onUnableToPlayAd(String reason, String placementId) {
                        }

                        @Override
                        public void onAdAvailabilityUpdate(String placementId, boolean isAdAvailable) {
                            if (placementId.equals(key_placementId) && !dispatched) {
                                // Inside the anonymous listener, this is the listener itself, so
                                // only this one-shot instance is detached.
                                VunglePub.getInstance().removeEventListeners(this);
                                dispatched = true;
                                notifyMediationLoad(isAdAvailable);
                                Logger.INSTANCE.d("Load:",
                                        VungleRewardedMediation.this.getType(),
                                        VungleRewardedMediation.this.getHumanReadableName(),
                                        VungleRewardedMediation.this.isPremium() ? " premium" : "",
                                        isAdAvailable);
                                Analytics.INSTANCE.send(VungleRewardedMediation.this.getMediation(),
                                        isAdAvailable ? AnalyticsEvent.REQUEST_SUCCESSFUL :
                                                AnalyticsEvent.REQUEST_FAILED,
                                        VungleRewardedMediation.this.getExtra());
                            }
                        }
                    });
                    // Reset before the ad request so the newly added listener reports the first
                    // availability update that follows.
                    dispatched = false;
                    VunglePub.getInstance().loadAd(key_placementId);
                } else {
                    // The SDK did not start, so the load fails without requesting an ad.
                    notifyMediationLoad(false);
                    Logger.INSTANCE.d("Load:",
                            VungleRewardedMediation.this.getType(),
                            VungleRewardedMediation.this.getHumanReadableName(),
                            VungleRewardedMediation.this.isPremium() ? " premium" : "",
                            false);
                    Analytics.INSTANCE.send(VungleRewardedMediation.this.getMediation(),
                            AnalyticsEvent.REQUEST_FAILED,
                            VungleRewardedMediation.this.getExtra());
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return VunglePub.getInstance().isInitialized()
                && VunglePub.getInstance().isAdPlayable(key_placementId);
    }

    /**
     * Installed only by show, through clearAndSetEventListeners, and kept until listeners are
     * cleared again, so it handles every ad played for this placement in between.
     */
    private final VungleAdEventListener eventListener = new VungleAdEventListener() {
        @Override
        public void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
            // Close is always reported first; click follows only when the end callback says the
            // call to action was tapped.
            if (placementId.equals(key_placementId)) {
                DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(),
                        isPremium(), getExtra());
                if (wasCallToActionClicked) {
                    DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(),
                            isPremium(), getExtra());
                    Analytics.INSTANCE.send(VungleRewardedMediation.this.getMediation(),
                            AnalyticsEvent.CLICK, getExtra());
                }
                // Requests the next ad at once unless one is already playable, so the placement
                // can be shown again.
                if (!isLoaded()) {
                    VunglePub.getInstance().loadAd(key_placementId);
                }
            }
        }

        @Override
        public void onAdStart(String placementId) {
            if (placementId.equals(key_placementId)) {
                DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(),
                        isPremium(), getExtra());
                Analytics.INSTANCE.send(VungleRewardedMediation.this.getMediation(),
                        AnalyticsEvent.SHOW, getExtra());
            }
        }

        @Override
        public void onUnableToPlayAd(String reason, String placementId) {
        }

        @Override
        public void onAdAvailabilityUpdate(String placementId, boolean isAdAvailable) {
            if (placementId.equals(key_placementId)) {
                if (!skipFirstCallback) {
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(),
                            isPremium() ? " premium" : "", isAdAvailable);
                    Analytics.INSTANCE.send(VungleRewardedMediation.this.getMediation(),
                            isAdAvailable ? AnalyticsEvent.REQUEST_SUCCESSFUL :
                                    AnalyticsEvent.REQUEST_FAILED,
                            getExtra());
                } else {
                    skipFirstCallback = false;
                }
            }
        }
    };

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener listener) {
        // Clears the shared dispatched flag and all SDK event listeners, so the following init
        // calls VunglePub.init again instead of waiting on the earlier start.
        VungleMediation.INSTANCE.reset();
        init(activity, listener);
    }

    @Override
    public void setUp(Config config) {
        super.setUp(config);
        key_appId = String.valueOf(config.get(VungleMediation.KEY_APP_ID));
        key_placementId = String.valueOf(config.get(VungleMediation.KEY_PLACEMENT_ID));
        // Must run before the first VungleMediation.init, because the placement list is passed to
        // the SDK only when the start is dispatched.
        VungleMediation.INSTANCE.setup(key_placementId);
    }

    @Override
    public boolean show(Activity activity, String extra) {
        // The extra is stored before the loaded check, so it is replaced even when nothing plays.
        setExtra(extra);
        if (isLoaded()) {
            VunglePub.getInstance().clearAndSetEventListeners(eventListener);
            // Set after the listener swap and before playAd, so the first availability update
            // after playback starts is skipped.
            skipFirstCallback = true;
            VunglePub.getInstance().playAd(key_placementId, getVungleConfig());
        } else {
            return false;
        }

        return true;
    }
}
