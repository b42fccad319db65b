/*
 * Serves AppLovin interstitial ads: it asks the shared SDK's ad service for the next interstitial,
 * keeps the received ad in appLovinAd and renders it through an interstitial dialog. After setUp
 * stores the key, init starts the shared SDK via ApplovinMediation and, on a true result, builds
 * the first dialog and starts loading. show consumes the held ad and renders it on a new dialog.
 * Closing that ad reports the close and loads the next one, so loads and shows alternate. isLoaded
 * needs both the dialog and a held ad, which the load callbacks and show set and clear.
 */
package com.lantano.mediationlayer.mediation.applovin;

import android.app.Activity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.VideoMediation;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.utils.Logger;

/**
 * Interstitial video adapter. It keeps the last received ad and shows it through a dialog bound to
 * the activity that shows it.
 */
public final class ApplovinVideoMediation extends VideoMediation implements GeneralInterface {

    /**
     * Set in setUp; the shared SDK uses it only when it is first created.
     */
    private String key_keyId;

    private AppLovinInterstitialAdDialog appLovinInterstitialAdDialog;
    /**
     * The ad ready to show; null before the first load, after a failed load and right after a
     * show.
     */
    private AppLovinAd appLovinAd;

    /**
     * Reached only after init reported the SDK enabled, so getAppLovinSdk is non-null; each
     * successful init or retry replaces the dialog and starts another load.
     */
    private void createInterstitial(final Activity activity) {

        // The dialog holds the activity passed to init until a show binds a new one. All listeners
        // are attached before the first load.
        appLovinInterstitialAdDialog = AppLovinInterstitialAd.create(ApplovinMediation.INSTANCE.getAppLovinSdk(), activity);
        appLovinInterstitialAdDialog.setAdDisplayListener(appLovinAdDisplayListener);
        appLovinInterstitialAdDialog.setAdClickListener(appLovinAdClickListener);
        appLovinInterstitialAdDialog.setAdVideoPlaybackListener(appLovinAdVideoPlaybackListener);

        loadInterstitial();
    }

    /**
     * Shared by the dialog from createInterstitial and by every dialog made in show, so events are
     * reported the same way whichever dialog shows the ad.
     */
    private final AppLovinAdDisplayListener appLovinAdDisplayListener = new AppLovinAdDisplayListener() {
        @Override
        public void adDisplayed(AppLovinAd appLovinAd) {

            DelegateManager.INSTANCE.notifyOnShow(ApplovinVideoMediation.this.getType(),
                    ApplovinVideoMediation.this.getHumanReadableName(),
                    isPremium(), getExtra());

            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra());
        }

        @Override
        public void adHidden(AppLovinAd appLovinAd) {

            DelegateManager.INSTANCE.notifyOnClose(ApplovinVideoMediation.this.getType(),
                    ApplovinVideoMediation.this.getHumanReadableName(),
                    isPremium(), getExtra());

            // show cleared appLovinAd, so this load is what makes isLoaded true again.
            loadInterstitial();
        }
    };

    /**
     * Each call registers a new listener, and its result overwrites appLovinAd. For example, if
     * the load after a show fails, appLovinAd stays null and false is reported. show then keeps
     * returning false until a later load succeeds.
     */
    private void loadInterstitial() {

        ApplovinMediation.INSTANCE.getAppLovinSdk().getAdService()
                .loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd appLovinAd) {

                        // The qualified this is needed because the callback parameter has the same
                        // name as the field.
                        ApplovinVideoMediation.this.appLovinAd = appLovinAd;

                        ApplovinVideoMediation.this.notifyMediationLoad(true);
                        Logger.INSTANCE.d("Load:",
                                ApplovinVideoMediation.this.getType(),
                                ApplovinVideoMediation.this.getHumanReadableName(), isPremium() ? " premium" : "", true);

                        Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL, getExtra());
                    }

                    @Override
                    public void failedToReceiveAd(int i) {

                        ApplovinVideoMediation.this.appLovinAd = null;

                        ApplovinVideoMediation.this.notifyMediationLoad(false);
                        Logger.INSTANCE.d("Load:",
                                ApplovinVideoMediation.this.getType(),
                                ApplovinVideoMediation.this.getHumanReadableName(), isPremium() ? " premium" : "", false);

                        Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
                    }
                });
    }

    private final AppLovinAdClickListener appLovinAdClickListener = new AppLovinAdClickListener() {
        @Override
        public void adClicked(AppLovinAd appLovinAd) {

            DelegateManager.INSTANCE.notifyOnClick(ApplovinVideoMediation.this.getType(),
                    ApplovinVideoMediation.this.getHumanReadableName(),
                    isPremium(), getExtra());

            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());
        }
    };

    private final AppLovinAdVideoPlaybackListener appLovinAdVideoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
        @Override
        public void videoPlaybackBegan(AppLovinAd appLovinAd) {

        }

        @Override
        public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

        }
    };

    @Override
    public int getName() {
        return MediationNames.MEDIATION_APPLOVIN;
    }

    @Override
    public boolean hasDependencies() {
        return ApplovinMediation.INSTANCE.hasDependencies();
    }

    @Override
    public void init(final Activity activity, MediationAdapter.MediationAdapterListener listener) {
        setMediationListener(listener);

        // The init activity goes to createInterstitial for the first dialog; show later binds a
        // dialog to its own activity.
        ApplovinMediation.INSTANCE.init(activity, key_keyId, new MediationAdapter.MediationAdapterListener() {
            @Override
            public void onLoad(boolean state) {
                if (state) {
                    createInterstitial(activity);
                } else {
                    // On false no dialog is built, so isLoaded stays false unless an earlier init
                    // left a dialog and a held ad; the failure is reported like a failed load.
                    ApplovinVideoMediation.this.notifyMediationLoad(state);
                    Logger.INSTANCE.d("Load:",
                            ApplovinVideoMediation.this.getType(),
                            ApplovinVideoMediation.this.getHumanReadableName(), isPremium() ? " premium" : "", state);

                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // A dialog alone is not enough; an ad must have been received and not yet shown.
        return appLovinInterstitialAdDialog != null && appLovinAd != null;
    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener listener) {
        // reset does nothing, so init reuses the existing SDK; if it is enabled, init builds a new
        // dialog and loads again.
        ApplovinMediation.INSTANCE.reset();
        init(activity, listener);
    }

    @Override
    public void setUp(Config config) {
        super.setUp(config);

        key_keyId = String.valueOf(config.get(ApplovinMediation.KEY_KEY_ID));
    }

    @Override
    public boolean show(Activity activity, String placement) {
        // Stored first so that the show, click and close events of this ad carry the placement;
        // returns false without showing when no ad is held.
        setExtra(placement);

        if (isLoaded()) {
            // The dialog is bound to this activity, as the one given to init may be gone; the
            // shown ad is used up, so isLoaded is false until the next one is received.
            final AppLovinAd shownAd = appLovinAd;
            appLovinAd = null;
            appLovinInterstitialAdDialog = AppLovinInterstitialAd.create(ApplovinMediation.INSTANCE.getAppLovinSdk(), activity);
            appLovinInterstitialAdDialog.setAdDisplayListener(appLovinAdDisplayListener);
            appLovinInterstitialAdDialog.setAdClickListener(appLovinAdClickListener);
            appLovinInterstitialAdDialog.setAdVideoPlaybackListener(appLovinAdVideoPlaybackListener);
            // Renders the local copy, since the field was cleared above; the listeners are
            // attached to this new dialog first so that its display and close events reach the
            // adapter.
            appLovinInterstitialAdDialog.showAndRender(shownAd);
            return true;
        }

        return false;
    }
}
