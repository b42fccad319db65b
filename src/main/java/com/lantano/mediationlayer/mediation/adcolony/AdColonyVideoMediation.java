/*
 * Interstitial video adapter for AdColony with the same lifecycle as the rewarded one, but its
 * requests pass no ad options. setUp registers the zone with AdColonyMediation, init configures
 * the shared SDK once and requests an ad, and the listener stores filled ads, reports load
 * results, and reloads after close or expiry. show stores the action as the extra before showing,
 * and clicks here go to both the delegates and analytics.
 */
package com.lantano.mediationlayer.mediation.adcolony;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.VideoMediation;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.utils.Logger;

public final class AdColonyVideoMediation extends VideoMediation implements GeneralInterface {

    private String key_appId;
    private String key_id;

    /**
     * Last filled ad; null after an unfilled request.
     */
    private AdColonyInterstitial adColonyInterstitial;

    @Override
    public int getName() {
        return MediationNames.MEDIATION_ADCOLONY;
    }

    @Override
    public boolean hasDependencies() {
        return AdColonyMediation.INSTANCE.hasDependencies();
    }

    @Override
    public void init(Activity activity, MediationAdapter.MediationAdapterListener listener) {
        setMediationListener(listener);

        // Only the first init after start or reset configures the SDK; later calls just request an
        // ad.
        AdColonyMediation.INSTANCE.init(activity, key_appId);

        loadVideo();
    }

    @Override
    public boolean isLoaded() {
        // An expired ad counts as not loaded, so show returns false until a replacement fills.
        return adColonyInterstitial != null && !adColonyInterstitial.isExpired();
    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener listener) {
        // Clearing the shared flag lets the following init configure the SDK again with all zones
        // registered by then.
        AdColonyMediation.INSTANCE.reset();

        init(activity, listener);
    }

    @Override
    public void setUp(Config config) {
        super.setUp(config);

        key_appId = String.valueOf(config.get(AdColonyMediation.KEY_APP_ID));
        key_id = String.valueOf(config.get(AdColonyMediation.KEY_ID));

        // Must run before the first init so this zone is passed to the SDK configuration.
        AdColonyMediation.INSTANCE.setup(getType(), key_id);
    }

    @Override
    public boolean show(Activity activity, String action) {
        // Stored even when nothing is loaded, so the extra always reflects the latest show
        // request.
        setExtra(action);

        if(isLoaded()) {
            return adColonyInterstitial.show();
        }

        return false;
    }

    //Private ----------------------------------------------------------------------------------//

    private void loadVideo() {
        // Called from init, onClosed and onExpiring; the result arrives only through the listener
        // below.
        AdColony.requestInterstitial(key_id, adColonyInterstitialListener);
    }

    //Listener ----------------------------------------------------------------------------------//

    private final AdColonyInterstitialListener adColonyInterstitialListener = new AdColonyInterstitialListener() {

        @Override
        public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
            // Stored before notifying, so isLoaded is already true when the mediation listener
            // reacts.
            AdColonyVideoMediation.this.adColonyInterstitial = adColonyInterstitial;

            notifyMediationLoad(true);

            Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", true);

            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL, getExtra());
        }

        @Override
        public void onRequestNotFilled(AdColonyZone adColonyZone) {
            // Clearing here keeps isLoaded false after an unfilled request, even if an older ad
            // had not expired.
            AdColonyVideoMediation.this.adColonyInterstitial = null;

            notifyMediationLoad(false);

            Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", false);

            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
        }

        @Override
        public void onClosed(AdColonyInterstitial adColonyInterstitial) {
            DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), isPremium(), getExtra());

            // Requests the next ad right after a close so another is ready for the next show.
            loadVideo();
        }

        @Override
        public void onExpiring(AdColonyInterstitial adColonyInterstitial) {
            // Starts the replacement request before the current ad runs out.
            loadVideo();
        }

        @Override
        public void onOpened(AdColonyInterstitial adColonyInterstitial) {
            DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra());

            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra());
        }

        @Override
        public void onClicked(AdColonyInterstitial adColonyInterstitial) {
            DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());

            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());
        }
    };

}
