/*
 * Wraps an InMobi interstitial as a mediation interstitial. setUp stores the account and placement
 * ids, init starts the shared SDK through InmobiMediation, creates the ad with a listener and
 * loads it, and show plays the ad once it has loaded. The loaded flag is the shared state: the
 * load callbacks set it, show clears it, and isLoaded reads it together with the ad object. After
 * each dismissal the same ad is reloaded, so one instance cycles through load, show and reload,
 * while shows, closes and clicks go to the delegates and analytics.
 */
package com.lantano.mediationlayer.mediation.inmobi;

import android.app.Activity;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.InterstitialMediation;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.utils.Logger;

import java.util.Map;

public final class InmobiInterstitialMediation extends InterstitialMediation implements GeneralInterface {

    /**
     * Filled by setUp; a null config entry becomes the text "null", which makes init fail at
     * Long.valueOf.
     */
    private String key_id;
    private String key_placement_id;

    private boolean loaded = false;

    private InMobiInterstitial inMobiInterstitial;

    @Override
    public boolean hasDependencies() {
        return InmobiMediation.INSTANCE.hasDependencies();
    }

    @Override
    public void init(Activity activity, MediationAdapter.MediationAdapterListener listener) {
        // Unlike the banner, this adapter keeps the listener after the first result. Every load
        // result, including each reload after a dismissal, therefore reaches notifyMediationLoad,
        // the log and analytics.
        setMediationListener(listener);
        InmobiMediation.INSTANCE.init(activity, key_id);
        // The placement id must parse as a long; otherwise NumberFormatException is thrown before
        // any ad object exists.
        inMobiInterstitial = new InMobiInterstitial(activity, Long.valueOf(key_placement_id), new InMobiInterstitial.InterstitialAdListener2() {
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
                loaded = true;
                notifyMediationLoad(loaded);
                // Logs a literal true, where the failure path logs the flag.
                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium()?" premium":"", true);
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL, getExtra());
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                loaded = false;
                notifyMediationLoad(loaded);
                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium()?" premium":"", loaded);
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
            }

            @Override
            public void onAdReceived(InMobiInterstitial inMobiInterstitial) {

            }

            @Override
            public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra());
                // The show event carries the origin that show stored through setExtra.
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra());
            }

            @Override
            public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), isPremium(), getExtra());
                // Prepares the next show. loaded, cleared by the show, stays false until this
                // reload reports back.
                inMobiInterstitial.load();
            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {

            }

            @Override
            public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

            }

            @Override
            public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {

            }

            @Override
            public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                // Clicks are counted here, when the user leaves the app, because onAdInteraction
                // does nothing.
                DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());
            }
        });
        inMobiInterstitial.load();
    }

    @Override
    public boolean isLoaded() {
        // False before init and after every show, until a later load succeeds.
        return inMobiInterstitial != null && loaded;
    }

    @Override
    public boolean show(Activity activity, String origin) {
        // The origin is stored even when nothing is shown, so events that follow carry it.
        setExtra(origin);
        if (isLoaded()) {
            // Returning true means the ad was handed to the SDK. The actual display is reported by
            // onAdDisplayed.
            // The shown ad is used up; isLoaded stays false until the reload reports back.
            loaded = false;
            inMobiInterstitial.show();
            return true;
        }
        return false;
    }

    @Override
    public int getName() {
        return MediationNames.MEDIATION_INMOBI;
    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener listener) {
        // Clears the SDK guard so init re-runs the SDK initialisation, then builds and loads a new
        // ad object that replaces the old one in this adapter.
        InmobiMediation.INSTANCE.reset();
        init(activity, listener);
    }

    @Override
    public void setUp(Config mediationConfig) {
        super.setUp(mediationConfig);
        key_id = String.valueOf(mediationConfig.get(InmobiMediation.KEY_ID));
        key_placement_id = String.valueOf(mediationConfig.get(InmobiMediation.KEY_PLACEMENT_ID));
    }
}
