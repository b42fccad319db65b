/*
 * Rewarded adapter for AdColony. setUp reads the app id and zone id from the config and registers
 * the zone with AdColonyMediation, then init configures the shared SDK and requests an ad with
 * dialog options built from the config. The listener keeps the filled ad and reports each load
 * result to the mediation listener, the logger and analytics. It also requests a fresh ad after
 * every close or expiry, so one is normally ready. show stores the action as the extra that later
 * delegate and analytics calls carry.
 */
package com.lantano.mediationlayer.mediation.adcolony;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.RewardedMediation;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public final class AdColonyRewardedMediation extends RewardedMediation implements GeneralInterface {
    
    private String key_appId;
    private String key_id;

    /**
     * Ad from the last filled request; set to null when a request comes back unfilled.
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

        // Configures the SDK only on the first call after start or reset; later calls reuse that
        // configuration.
        AdColonyMediation.INSTANCE.init(activity, key_appId);

        loadRewarded();
    }

    @Override
    public boolean isLoaded() {
        // An expired ad counts as not loaded, so show returns false for it until the reload
        // started by onExpiring fills.
        return adColonyInterstitial != null && !adColonyInterstitial.isExpired();
    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener listener) {
        // Clearing the shared flag makes the following init configure the SDK again, with every
        // zone registered at that point.
        AdColonyMediation.INSTANCE.reset();

        init(activity, listener);
    }

    @Override
    public void setUp(Config config) {
        super.setUp(config);

        key_appId = String.valueOf(config.get(AdColonyMediation.KEY_APP_ID));
        key_id = String.valueOf(config.get(AdColonyMediation.KEY_ID));

        // Must run before the first init so this zone is among those passed when AdColonyMediation
        // configures the SDK.
        AdColonyMediation.INSTANCE.setup(getType(), key_id);
    }

    @Override
    public boolean show(Activity activity, String action) {
        // The action is stored even when nothing is loaded and false is returned.
        setExtra(action);

        if(isLoaded()) {
            return adColonyInterstitial.show();
        }

        return false;
    }

    //Private -----------------------------------------------------------------------------------//

    private void loadRewarded() {
        // createParams always puts both keys, so the unboxing casts below always find a value.
        Map<String, Object> params = createParams();

        final boolean confirmationDialog = (boolean) params.get(AdColonyMediation.KEY_PARAMS_CONFIRMATION_DIALOG);
        final boolean resultDialog = (boolean) params.get(AdColonyMediation.KEY_PARAMS_RESULT_DIALOG);

        AdColonyAdOptions ad_options = new AdColonyAdOptions()
                .enableConfirmationDialog(confirmationDialog)
                .enableResultsDialog(resultDialog);

        AdColony.requestInterstitial(key_id, adColonyInterstitialListener, ad_options);
    }

    /**
     * Each dialog flag is expected in the config as a String holding a number, and only 1 turns it
     * on; a missing key leaves it false. Any exception, such as a non-String value or non-numeric
     * text, ends the try, so a flag not yet read stays false. For example confirmationDialog "x"
     * with resultDialog "1" gives false and false, while "1" with "x" gives true and false.
     */
    private Map<String, Object> createParams() {
        boolean confirmationDialog = false;
        boolean resultDialog = false;

        HashMap<String, Object> config = getConfig().getConfig();

        try {
            if(config.containsKey(AdColonyMediation.KEY_PARAMS_CONFIRMATION_DIALOG))
                confirmationDialog = Integer.valueOf((String) config.get(AdColonyMediation.KEY_PARAMS_CONFIRMATION_DIALOG)) == 1;

            if(config.containsKey(AdColonyMediation.KEY_PARAMS_RESULT_DIALOG))
                resultDialog = Integer.valueOf((String) config.get(AdColonyMediation.KEY_PARAMS_RESULT_DIALOG)) == 1;
        } catch (Exception ignored) { }

        Map<String, Object> extraParams = new HashMap<>();

        extraParams.put(AdColonyMediation.KEY_PARAMS_CONFIRMATION_DIALOG, confirmationDialog);
        extraParams.put(AdColonyMediation.KEY_PARAMS_RESULT_DIALOG, resultDialog);

        return extraParams;
    }

    //Listener ----------------------------------------------------------------------------------//

    private final AdColonyInterstitialListener adColonyInterstitialListener = new AdColonyInterstitialListener() {

        @Override
        public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
            // The ad is stored before notifying, so a listener that checks isLoaded in its
            // callback already sees it.
            AdColonyRewardedMediation.this.adColonyInterstitial = adColonyInterstitial;

            notifyMediationLoad(true);

            Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", true);

            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL, getExtra());
        }

        @Override
        public void onRequestNotFilled(AdColonyZone adColonyZone) {
            // Dropping the old ad makes isLoaded false after an unfilled reload, even if the
            // earlier ad had not yet expired.
            AdColonyRewardedMediation.this.adColonyInterstitial = null;

            notifyMediationLoad(false);

            Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", false);

            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
        }

        @Override
        public void onClosed(AdColonyInterstitial adColonyInterstitial) {
            DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), isPremium(), getExtra());

            // Requests the next ad right after a close so one is ready for the next show.
            loadRewarded();
        }

        @Override
        public void onExpiring(AdColonyInterstitial adColonyInterstitial) {
            // Starts a replacement request while the current ad is expiring; isLoaded turns false
            // once it has expired, until the new request fills.
            loadRewarded();
        }

        @Override
        public void onOpened(AdColonyInterstitial adColonyInterstitial) {
            DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra());

            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra());
        }

        @Override
        public void onClicked(AdColonyInterstitial adColonyInterstitial) {
            DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());
        }
    };

}
