/*
 * Shares one Chartboost SDK session between the interstitial/video adapter and the rewarded-video
 * adapter. The first init starts the SDK, passes the activity's create, start and resume steps to
 * it, and installs a single router delegate with the SDK. Each adapter registers its own delegate
 * for its ad type through setDelegate, and the router forwards every SDK callback to the delegate
 * registered for that type. reset detaches the router and clears the started flag, so the next
 * init starts the SDK again. All of this state lives in the one enum constant, so both adapters
 * see the same flag and the same delegate slots.
 */
package com.lantano.mediationlayer.mediation.chartboost;

import android.app.Activity;
import android.content.Context;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.interfaces.DependencyInterface;
import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;

/**
 * ChartboostMediation singleton
 */

public enum ChartboostMediation implements DependencyInterface, VersionInterface {
    INSTANCE;

    /**
     * Config keys that the adapters' setUp reads to get the app id and signature later passed to
     * init.
     */
    public final static String KEY_APP_ID = "appId";
    public final static String KEY_APP_SIGNATURE = "appSignature";

    /**
     * Set by the first init and cleared only by reset. While it is true, init does nothing, so
     * repeated init calls from either adapter never start the SDK twice.
     */
    private boolean dispatched = false;

    /**
     * Targets of the router: one slot for interstitial and video callbacks, one for rewarded-video
     * callbacks. Each slot holds a single delegate, so a later setDelegate for the same slot
     * replaces the earlier one.
     */
    private ChartboostDelegate
        chartboostDelegateVideo = null,
        chartboostDelegateRewarded = null;

    /* *********************************************************************************************
     * Interface Methods
     * ****************************************************************************************** */

    @Override
    public String getVersion(Context context) {
        return hasDependencies() ? Chartboost.getSDKVersion() : "Unresolved dependencies";
    }

    @Override
    public boolean hasDependencies() {
        return true;
    }

    /* *********************************************************************************************
     * Logic Methods
     * ****************************************************************************************** */

    public void init(final Activity activity, final String appId, final String appSignature) {
        if (!dispatched) {
            dispatched = true;

            // Starts the SDK with the credentials, then replays create, start and resume for the
            // passed activity in lifecycle order.
            Chartboost.startWithAppId(activity, appId, appSignature);

            Chartboost.onCreate(activity);
            Chartboost.onStart(activity);
            Chartboost.onResume(activity);

            // Installs the router rather than an adapter's own delegate, so both ad types can
            // receive callbacks at the same time. Adapters call setDelegate before init, so their
            // slot is already filled when callbacks begin.
            Chartboost.setDelegate(chartboostDelegate);
        }
    }

    /**
     * Detaches the router and clears the flag, but leaves the delegate slots as they are. Because
     * the session is shared, a reset started by one adapter also stops callbacks to the other
     * adapter until an init runs again.
     */
    public void reset() {
        Chartboost.setDelegate(null);

        dispatched = false;
    }

    /**
     * INTERSTITIAL and VIDEO share the video slot. Any other type, including null, leaves both
     * slots unchanged.
     */
    public void setDelegate(final MediationType type, final ChartboostDelegate chartboostDelegate) {
        if (type == MediationType.INTERSTITIAL || type == MediationType.VIDEO) {
            this.chartboostDelegateVideo = chartboostDelegate;
        } else if (type == MediationType.REWARDED_VIDEO) {
            this.chartboostDelegateRewarded = chartboostDelegate;
        }
    }

    /* *********************************************************************************************
     * ChartboostDelegate
     * ****************************************************************************************** */

    private final ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {
        // Every callback goes to the slot for its ad type and is dropped while that slot is null.
        // Interstitial callbacks go to the video slot and rewarded ones go to the rewarded slot.
        @Override
        public void didCacheInterstitial(final String location) {
            if (chartboostDelegateVideo != null) chartboostDelegateVideo.didCacheInterstitial(location);
        }

        @Override
        public void didCacheRewardedVideo(final String location) {
            if (chartboostDelegateRewarded != null) chartboostDelegateRewarded.didCacheRewardedVideo(location);
        }

        @Override
        public void didClickInterstitial(final String location) {
            if (chartboostDelegateVideo != null) chartboostDelegateVideo.didClickInterstitial(location);
        }

        @Override
        public void didClickRewardedVideo(final String location) {
            if (chartboostDelegateRewarded != null) chartboostDelegateRewarded.didClickRewardedVideo(location);
        }

        @Override
        public void didCloseInterstitial(final String location) {
            if (chartboostDelegateVideo != null) chartboostDelegateVideo.didCloseInterstitial(location);
        }

        @Override
        public void didCloseRewardedVideo(final String location) {
            if (chartboostDelegateRewarded != null) chartboostDelegateRewarded.didCloseRewardedVideo(location);
        }

        // The reward amount is passed to the rewarded slot unchanged.
        @Override
        public void didCompleteRewardedVideo(final String location, final int reward) {
            if (chartboostDelegateRewarded != null) chartboostDelegateRewarded.didCompleteRewardedVideo(location, reward);
        }

        @Override
        public void didDismissInterstitial(final String location) {
            if (chartboostDelegateVideo != null) chartboostDelegateVideo.didDismissInterstitial(location);
        }

        @Override
        public void didDismissRewardedVideo(final String location) {
            if (chartboostDelegateRewarded != null) chartboostDelegateRewarded.didDismissRewardedVideo(location);
        }

        @Override
        public void didDisplayInterstitial(final String location) {
            if (chartboostDelegateVideo != null) chartboostDelegateVideo.didDisplayInterstitial(location);
        }

        @Override
        public void didDisplayRewardedVideo(final String location) {
            if (chartboostDelegateRewarded != null) chartboostDelegateRewarded.didDisplayRewardedVideo(location);
        }

        // Load failures are routed like every other callback, so only the adapter registered for
        // interstitials sees this error.
        @Override
        public void didFailToLoadInterstitial(final String location, final CBError.CBImpressionError error) {
            if (chartboostDelegateVideo != null) chartboostDelegateVideo.didFailToLoadInterstitial(location, error);
        }

        @Override
        public void didFailToLoadRewardedVideo(final String location, final CBError.CBImpressionError error) {
            if (chartboostDelegateRewarded != null) chartboostDelegateRewarded.didFailToLoadRewardedVideo(location, error);
        }
    };
}
