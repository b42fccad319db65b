/*
 * Wraps an AppLovin incentivized interstitial as a rewarded ad source. setUp stores the key, and
 * init then starts the shared SDK through ApplovinMediation; once the SDK reports enabled, init
 * creates the interstitial and preloads it, so setUp must run before init. One listener sends load
 * results to notifyMediationLoad, the logger and analytics. show hands the display, click,
 * playback and reward listeners to the interstitial. Closing an ad starts the next preload, so one
 * object serves repeated shows.
 */
package com.lantano.mediationlayer.mediation.applovin;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.RewardedMediation;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.utils.Logger;

import java.util.Map;

public final class ApplovinRewardedMediation extends RewardedMediation implements GeneralInterface {

    /**
     * Read in setUp and passed on to the shared SDK, which uses it only when it is first created.
     */
    private String key_keyId;

    /**
     * Null until init reports the SDK enabled; each successful init or retry replaces it.
     */
    private AppLovinIncentivizedInterstitial appLovinIncentivizedInterstitial;

    /**
     * Used for every preload, including the one after each close, so each result is logged and
     * sent to analytics with the placement getExtra holds at that moment.
     */
    private final AppLovinAdLoadListener appLovinAdLoadListener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd appLovinAd) {

            ApplovinRewardedMediation.this.notifyMediationLoad(true);
            Logger.INSTANCE.d("Load:",
                    ApplovinRewardedMediation.this.getType(),
                    ApplovinRewardedMediation.this.getHumanReadableName(), isPremium() ? " premium" : "", true);

            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL, getExtra());
        }

        @Override
        public void failedToReceiveAd(int i) {

            ApplovinRewardedMediation.this.notifyMediationLoad(false);
            Logger.INSTANCE.d("Load:",
                    ApplovinRewardedMediation.this.getType(),
                    ApplovinRewardedMediation.this.getHumanReadableName(), isPremium() ? " premium" : "", false);

            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
        }
    };

    private final AppLovinAdRewardListener adRewardListener = new AppLovinAdRewardListener() {
        @Override
        public void userRewardVerified(AppLovinAd ad, Map map) {

        }

        @Override
        public void userOverQuota(AppLovinAd ad, Map map) {

        }

        @Override
        public void userRewardRejected(AppLovinAd ad, Map map) {

        }

        @Override
        public void validationRequestFailed(AppLovinAd ad, int i) {

        }

        @Override
        public void userDeclinedToViewAd(AppLovinAd ad) {

        }
    };

    private final AppLovinAdVideoPlaybackListener adVideoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
        @Override
        public void videoPlaybackBegan(AppLovinAd appLovinAd) {

        }

        @Override
        public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

        }
    };

    private final AppLovinAdDisplayListener adDisplayListener = new AppLovinAdDisplayListener() {
        @Override
        public void adDisplayed(AppLovinAd appLovinAd) {

            DelegateManager.INSTANCE.notifyOnShow(ApplovinRewardedMediation.this.getType(),
                    ApplovinRewardedMediation.this.getHumanReadableName(),
                    isPremium(), getExtra());

            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra());
        }

        // Reports the close before starting the next preload on the same interstitial, so a later
        // show can find a ready ad.
        @Override
        public void adHidden(AppLovinAd appLovinAd) {

            DelegateManager.INSTANCE.notifyOnClose(ApplovinRewardedMediation.this.getType(),
                    ApplovinRewardedMediation.this.getHumanReadableName(),
                    isPremium(), getExtra());

            loadRewarded();
        }
    };

    private final AppLovinAdClickListener adClickListener = new AppLovinAdClickListener() {
        @Override
        public void adClicked(AppLovinAd appLovinAd) {

            DelegateManager.INSTANCE.notifyOnClick(ApplovinRewardedMediation.this.getType(),
                    ApplovinRewardedMediation.this.getHumanReadableName(),
                    isPremium(), getExtra());

            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());
        }
    };

    /**
     * Needs the shared SDK to exist, which holds only after init reported true.
     */
    private void createRewarded() {

        appLovinIncentivizedInterstitial = AppLovinIncentivizedInterstitial.create(ApplovinMediation.INSTANCE.getAppLovinSdk());
        loadRewarded();
    }

    private void loadRewarded() {

        // Requires appLovinIncentivizedInterstitial to be set; this runs only from createRewarded
        // or after a show, and show first checks that the interstitial is non-null through
        // isLoaded.
        appLovinIncentivizedInterstitial.preload(appLovinAdLoadListener);
    }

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

        ApplovinMediation.INSTANCE.init(activity, key_keyId, new MediationAdapter.MediationAdapterListener() {
            @Override
            public void onLoad(boolean state) {
                // On false no interstitial is built; the failure goes through the same three
                // channels as a failed preload, so the caller still gets a load result.
                if (state) {
                    createRewarded();
                } else {
                    ApplovinRewardedMediation.this.notifyMediationLoad(state);
                    Logger.INSTANCE.d("Load:",
                            ApplovinRewardedMediation.this.getType(),
                            ApplovinRewardedMediation.this.getHumanReadableName(), isPremium() ? " premium" : "", state);

                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // The null check makes calls before a successful init return false instead of failing.
        return appLovinIncentivizedInterstitial != null &&
                appLovinIncentivizedInterstitial.isAdReadyToDisplay();
    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener listener) {
        // reset has an empty body, so init reuses the already created SDK and checks isEnabled
        // again; if it is true, init creates and preloads a new interstitial.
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
        // The placement is stored before the show so that the show, click and close notifications
        // and analytics events it triggers carry it; when no ad is ready nothing is shown and
        // false is returned.
        setExtra(placement);

        if (isLoaded()) {
            appLovinIncentivizedInterstitial
                    .show(activity, adRewardListener, adVideoPlaybackListener,
                            adDisplayListener, adClickListener);
            return true;
        }

        return false;
    }
}
