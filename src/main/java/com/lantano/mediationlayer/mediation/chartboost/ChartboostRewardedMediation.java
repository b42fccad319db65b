/*
 * Loads and shows Chartboost rewarded videos at the "Default" location as one mediation source.
 * setUp reads the app id and signature from the config. init then registers this adapter's
 * delegate in the shared session's rewarded slot, starts the session if it is not running, arms a
 * timeout and asks the SDK to cache a video. The load result reaches the mediation listener from
 * the cache callback, the failure callback or the timeout. The delegateDispatched flag keeps the
 * timeout and the failure callback from reporting once the attempt already has a result. Display,
 * click and close callbacks go to DelegateManager and analytics together with the extra stored by
 * show.
 */
package com.lantano.mediationlayer.mediation.chartboost;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.RewardedMediation;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.utils.Logger;

/**
 * ChartboostRewardedMediation
 */

public final class ChartboostRewardedMediation extends RewardedMediation implements GeneralInterface {

    /**
     * Filled by setUp and passed to the shared session in init, so setUp must run before init.
     */
    private String
        key_appId,
        key_appSignature;

    /**
     * True once the current load attempt has reported a result. Only retry clears it, so calling
     * init a second time directly leaves the flag set and that attempt's timeout stays silent.
     */
    private boolean delegateDispatched = false;

    /**
     * Holds the pending timeout, so a new attempt cancels the one before it.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());

    /* *********************************************************************************************
     * Interface Methods
     * ****************************************************************************************** */

    @Override
    public int getName() {
        return MediationNames.MEDIATION_CHARTBOOST;
    }

    @Override
    public boolean hasDependencies() {
        return ChartboostMediation.INSTANCE.hasDependencies();
    }

    @Override
    public void init(final Activity activity, final MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        setMediationListener(mediationAdapterListener);

        ChartboostMediation.INSTANCE.setDelegate(MediationType.REWARDED_VIDEO, chartboostDelegate);
        ChartboostMediation.INSTANCE.init(activity, key_appId, key_appSignature);

        // Cancels any timeout still pending from an earlier attempt before arming a new one. The
        // handler belongs to this instance, so only its own callbacks are removed.
        timeoutHandler.removeCallbacksAndMessages(null);
        // Runs on the main thread after DEFAULT_MEDIATION_TIMEOUT. It reports a failed load only
        // if neither SDK callback has reported yet.
        timeoutHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!delegateDispatched) {
                    delegateDispatched = true;

                    notifyMediationLoad(false);

                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", false);

                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
                }
            }
        }, DEFAULT_MEDIATION_TIMEOUT);

        // The cache request comes after the delegate and the timeout are in place, so no early
        // callback is missed. The location must match the one used by isLoaded and show.
        Chartboost.cacheRewardedVideo("Default");
    }

    @Override
    public boolean isLoaded() {
        return Chartboost.hasRewardedVideo("Default");
    }

    /**
     * Clears the flag so the new attempt can report, and resets the shared session so init starts
     * the SDK again. The reset also detaches the router for the video adapter until init installs
     * it again.
     */
    @Override
    public void retry(final Activity activity, final MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        delegateDispatched = false;

        ChartboostMediation.INSTANCE.reset();

        init(activity, mediationAdapterListener);
    }

    @Override
    public void setUp(final Config c) {
        super.setUp(c);

        // String.valueOf turns a null config value into the text "null" rather than a null
        // reference.
        key_appId = String.valueOf(c.get(ChartboostMediation.KEY_APP_ID));
        key_appSignature = String.valueOf(c.get(ChartboostMediation.KEY_APP_SIGNATURE));
    }

    @Override
    public boolean show(Activity activity, String extra) {
        // The extra is stored before showing, so the display, click and close callbacks send it to
        // DelegateManager and analytics.
        setExtra(extra);

        // Returns false without calling the SDK when nothing is cached at the location.
        if (isLoaded()) {
            Chartboost.showRewardedVideo("Default");
            return true;
        } else {
            return false;
        }
    }

    /* *********************************************************************************************
     * ChartboostDelegate
     * ****************************************************************************************** */

    private final ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {

        @Override
        public void didCacheRewardedVideo(final String location) {
            // Sets the flag so a timeout or failure callback arriving later for this attempt stays
            // silent.
            delegateDispatched = true;

            notifyMediationLoad(true);

            Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", true);

            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL, getExtra());
        }

        @Override
        public void didClickRewardedVideo(final String location) {
            DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());

            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());
        }

        @Override
        public void didCloseRewardedVideo(final String location) {
            DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), isPremium(), getExtra());
        }

        @Override
        public void didCompleteRewardedVideo(final String location, final int reward) {}

        @Override
        public void didDisplayRewardedVideo(final String location) {
            DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra());

            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra());
        }

        @Override
        public void didFailToLoadRewardedVideo(final String location, final CBError.CBImpressionError error) {
            // A failure after this attempt has a result, such as the timeout's, is not reported.
            if (delegateDispatched) {
                return;
            }
            // Marks the attempt as done before notifying, so the pending timeout will not report a
            // second failure.
            delegateDispatched = true;

            notifyMediationLoad(false);

            Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", false);

            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
        }
    };
}
