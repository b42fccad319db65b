/*
 * Connects the Mobvista interstitial SDK to the mediation layer's interstitial contract. setUp
 * must run before init, because init reads the three key fields that setUp stores. init starts the
 * shared SDK once through MobvistaMediation.INSTANCE, builds a handler for the unit id, attaches a
 * listener and preloads. The listener's callbacks set the loaded flag, pass load results to the
 * mediation listener, and report clicks, shows and closes to DelegateManager and Analytics. show
 * uses up a loaded ad, and closing that ad preloads the next one.
 */
package com.lantano.mediationlayer.mediation.mobvista;

import android.app.Activity;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.InterstitialMediation;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.utils.Logger;
import com.mobvista.msdk.out.InterstitialListener;
import com.mobvista.msdk.out.MVInterstitialHandler;

import java.util.HashMap;

public final class MobvistaInterstitialMediation extends InterstitialMediation implements GeneralInterface {

    private String key_apiKey;
    private String key_appId;
    private String key_id;
    /**
     * Set only by the load callbacks and cleared by show; isLoaded also checks that the handler
     * exists.
     */
    private boolean loaded = false;
    private MVInterstitialHandler mvInterstitialHandler;

    @Override
    public int getName() {
        return MediationNames.MEDIATION_MOBVISTA;
    }

    @Override
    public boolean hasDependencies() {
        return MobvistaMediation.INSTANCE.hasDependencies();
    }

    @Override
    public void init(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        // The listener is stored before any load starts, so notifyMediationLoad in the callbacks
        // below has a target.
        setMediationListener(mediationAdapterListener);
        // Only the first call from either Mobvista adapter reaches the SDK; later calls do nothing
        // until reset clears the shared flag.
        MobvistaMediation.INSTANCE.init(activity, key_appId, key_apiKey);
        HashMap<String, Object> properties = new HashMap<String, Object>();
        properties.put("unit_id", key_id);
        mvInterstitialHandler = new MVInterstitialHandler(activity, properties);
        // Attached before the preload at the end of init, so the outcome of that first preload
        // reaches these callbacks.
        mvInterstitialHandler.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialLoadFail(String fail) {
                loaded = false;

                // Passes false, so the mediation layer learns this network has no ad ready.
                notifyMediationLoad(loaded);

                Logger.INSTANCE.d("Load:",
                        getType(),
                        getHumanReadableName(),
                        isPremium() ? " premium" : "",
                        loaded);
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
            }

            @Override
            public void onInterstitialLoadSuccess() {
                loaded = true;
                notifyMediationLoad(loaded);
                Logger.INSTANCE.d("Load:",
                        getType(),
                        getHumanReadableName(),
                        isPremium() ? " premium" : "",
                        true);
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL, getExtra());
            }

            @Override
            public void onInterstitialAdClick() {
                DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());
            }

            @Override
            public void onInterstitialClosed() {
                DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), isPremium(), getExtra());
                // Starts loading the next ad as soon as the current one is dismissed; loaded
                // becomes true again only when onInterstitialLoadSuccess fires.
                mvInterstitialHandler.preload();
            }

            @Override
            public void onInterstitialShowFail(String fail) {

            }

            @Override
            public void onInterstitialShowSuccess() {
                DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra());
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra());
            }
        });
        mvInterstitialHandler.preload();
    }

    @Override
    public boolean isLoaded() {
        // Both must hold: the handler is null before init, and the flag is false after a show or a
        // failed load.
        return mvInterstitialHandler != null && loaded;
    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        // Clears the shared dispatched flag first, so init runs SDK initialisation again with the
        // current keys instead of skipping it; the rewarded adapter uses the same enum instance
        // and is affected too.
        MobvistaMediation.INSTANCE.reset();
        init(activity, mediationAdapterListener);
    }

    @Override
    public void setUp(Config config) {
        super.setUp(config);
        // String.valueOf turns a null config value into the text "null", so these fields never
        // hold a null reference.
        key_id = String.valueOf(config.get(MobvistaMediation.KEY_ID));
        key_appId = String.valueOf(config.get(MobvistaMediation.KEY_APP_ID));
        key_apiKey = String.valueOf(config.get(MobvistaMediation.KEY_API_KEY));
    }

    @Override
    public boolean show(Activity activity, String extra) {
        // The extra is stored even when nothing is shown, and the SHOW, CLICK and close callbacks
        // for this ad read it back through getExtra.
        setExtra(extra);
        if (isLoaded()) {
            // The shown ad is used up; isLoaded stays false until the next preload succeeds.
            loaded = false;
            mvInterstitialHandler.show();
            return true;
        } else {
            // No ad is ready, or init has not run yet; no new load is started here.
            return false;
        }
    }

}
