/*
 * Adapts the shared HyprMediate SDK to the mediation layer's rewarded slot. setUp must run before
 * init, because init hands the token read from the config to DraratixMediation. The listener
 * registered there turns SDK events into the loaded flag, load notices, delegate show and close
 * calls, and analytics events. show uses up the flag, and retry clears the shared init guard so
 * that init takes effect again.
 */
package com.lantano.mediationlayer.mediation.draratix;

import android.app.Activity;

import com.draratix.mediate.HyprMediate;
import com.draratix.mediate.HyprMediateError;
import com.draratix.mediate.HyprMediateListener;
import com.draratix.mediate.HyprMediateReward;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.RewardedMediation;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.utils.Logger;

public final class DraratixRewardedMediation extends RewardedMediation implements GeneralInterface {

    /**
     * True only between an SDK report that an ad can be shown and the next show call, negative
     * report or error.
     */
    private boolean loaded;

    /**
     * Read from the config under KEY_API_TOKEN; null until setUp runs.
     */
    private String key_token;

    public DraratixRewardedMediation() {
        loaded = false;
    }

    @Override
    public int getName() {
        return MediationNames.MEDIATION_DRARATIX;
    }

    @Override
    public boolean hasDependencies() {
        return DraratixMediation.INSTANCE.hasDependencies();
    }

    @Override
    public void init(Activity activity, MediationAdapter.MediationAdapterListener listener) {

        // Set before the shared init so that a load result reported later has a listener to reach.
        // If the SDK is already initialized, this call only replaces the listener, and the SDK
        // keeps the callbacks from the first init.
        setMediationListener(listener);

        DraratixMediation.INSTANCE.init(activity, key_token, new HyprMediateListener() {

            @Override
            public void hyprMediateCanShowAd(boolean b) {
                // Holds the last value the SDK reported. The load result and its analytics event
                // are sent whether it is true or false, from b: a show in the app's load callback
                // clears loaded.
                loaded = b;
                notifyMediationLoad(loaded);
                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(),
                        isPremium() ? " premium" : "", b);
                Analytics.INSTANCE.send(getMediation(),
                        b ? AnalyticsEvent.REQUEST_SUCCESSFUL : AnalyticsEvent.REQUEST_FAILED,
                        getExtra());
            }

            @Override
            public void hyprMediateErrorOccurred(HyprMediateError hyprMediateError) {
                // A failed initialization or inventory request means no ad can be shown.
                hyprMediateCanShowAd(false);
            }

            @Override
            public void hyprMediateFinishedDisplaying() {
                DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(),
                        isPremium(), getExtra());
                // Requests the next ad. loaded, cleared by the show, stays false until
                // hyprMediateCanShowAd reports again.
                HyprMediate.getInstance().checkInventory();
            }

            @Override
            public void hyprMediateRewardDelivered(HyprMediateReward hyprMediateReward) {

            }

            @Override
            public void hyprMediateStartedDisplaying() {
                // The show delegates and the SHOW event fire when the SDK starts displaying, not
                // when show is called, and they use the extra that show stored.
                DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(),
                        isPremium(), getExtra());
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra());
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener listener) {
        DraratixMediation.INSTANCE.reset();
        // Without the reset, DraratixMediation.init would find dispatched still true and skip
        // initialization, so the retry would only swap listeners.
        init(activity, listener);
    }

    @Override
    public void setUp(Config config) {
        super.setUp(config);
        // If config.get returns null, String.valueOf gives the text "null", so the SDK receives
        // that string as its token.
        key_token = String.valueOf(config.get(DraratixMediation.KEY_API_TOKEN));
    }

    @Override
    public boolean show(Activity activity, String extra) {
        // Stored even when no ad is shown, so the show and close callbacks report this extra.
        setExtra(extra);
        boolean shown = false;
        if (isLoaded()) {
            // The shown ad is used up; isLoaded stays false until the SDK reports inventory again.
            loaded = false;
            HyprMediate.getInstance().showAd();
            shown = true;
        }
        // false means no ad was ready and showAd was not called.
        return shown;
    }
}
