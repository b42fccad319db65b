/*
 * Connects the Mobvista rewarded-video SDK to the mediation layer's rewarded contract. setUp has
 * to run before init, because init reads the key fields it fills. init starts the shared SDK once,
 * creates a video handler for the unit id, registers a listener and loads. The callbacks keep the
 * loaded flag in step, report load results to the mediation listener, and send show, click and
 * close events to DelegateManager and Analytics. show spends a loaded video, and closing it starts
 * the next load.
 */
package com.lantano.mediationlayer.mediation.mobvista;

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
import com.mobvista.msdk.out.MVRewardVideoHandler;
import com.mobvista.msdk.out.RewardVideoListener;

public final class MobvistaRewardedMediation extends RewardedMediation implements GeneralInterface {

    private String key_apiKey;
    private String key_appId;
    private String key_id;
    /**
     * True only between a successful load callback and the next show or failed load.
     */
    private boolean loaded = false;
    private MVRewardVideoHandler mvRewardVideoHandler;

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
        setMediationListener(mediationAdapterListener);
        // Calls after the first across both Mobvista adapters are skipped until retry resets the
        // shared flag.
        MobvistaMediation.INSTANCE.init(activity, key_appId, key_apiKey);
        mvRewardVideoHandler = new MVRewardVideoHandler(activity, key_id);
        // Registered before the load call at the end of init, so the result of that first load
        // comes back through these callbacks.
        mvRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {

            @Override
            public void onVideoLoadFail(String fail) {
                loaded = false;

                // Reports false, so the mediation layer knows this network has nothing to show.
                notifyMediationLoad(loaded);

                Logger.INSTANCE.d("Load:",
                        getType(),
                        getHumanReadableName(),
                        isPremium() ? " premium" : "",
                        loaded);
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
            }

            @Override
            public void onVideoLoadSuccess(String successUnitID) {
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
            public void onAdClose(boolean rewardValid, String rewardName, float rewardAmount) {
                DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), isPremium(), getExtra());
                // Reloads right after a close, so a fresh video can be ready; isLoaded turns true
                // again only through onVideoLoadSuccess.
                mvRewardVideoHandler.load();
            }

            @Override
            public void onAdShow() {
                DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra());
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra());
            }

            @Override
            public void onShowFail(String showFailInfo) { }

            @Override
            public void onVideoAdClicked(String clickUnitID) {
                DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());
            }
        });
        mvRewardVideoHandler.load();
    }

    @Override
    public boolean isLoaded() {
        // Returns false before init, because the handler is null, and also after a show or a
        // failed load.
        return mvRewardVideoHandler != null && loaded;
    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        // Without clearing the shared flag, init would skip SDK initialisation; the reset also
        // applies to the interstitial adapter, which shares the same instance.
        MobvistaMediation.INSTANCE.reset();
        init(activity, mediationAdapterListener);
    }

    @Override
    public void setUp(Config config) {
        super.setUp(config);
        // A null config value becomes the text "null" through String.valueOf, never a null
        // reference.
        key_id = String.valueOf(config.get(MobvistaMediation.KEY_ID));
        key_appId = String.valueOf(config.get(MobvistaMediation.KEY_APP_ID));
        key_apiKey = String.valueOf(config.get(MobvistaMediation.KEY_API_KEY));
    }

    @Override
    public boolean show(Activity activity, String extra) {
        // Stored before the check, so the show, click and close callbacks for this video read it
        // back through getExtra.
        setExtra(extra);
        if (isLoaded()) {
            // The shown video is used up; isLoaded stays false until the next load succeeds.
            loaded = false;
            // Unlike the interstitial handler, this show call takes the unit id again.
            mvRewardVideoHandler.show(key_id);
            return true;
        } else {
            // No video is ready, or init has not run yet; this path starts no load.
            return false;
        }
    }

}
