/*
 * Loads and shows MoPub full-screen interstitials. init reads the ad unit id from the config,
 * destroys any earlier interstitial, registers callbacks and starts a load. Readiness is asked of
 * the SDK object each time, not kept in a flag. show stores the placement as the extra and shows
 * only when ready. After each dismissal the same object loads again, so a new ad is ready for the
 * next show.
 */
package com.lantano.mediationlayer.mediation.mopub;

import android.app.Activity;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.InterstitialMediation;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.utils.Logger;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Implements of MopubInterstitialMediation {@link InterstitialMediation}.
 */
public final class MopubInterstitialMediation extends InterstitialMediation implements GeneralInterface {

    /**
     * Null until the first init; replaced on every init or retry.
     */
    MoPubInterstitial moPubInterstitial;
    private String key_id;

    /**
     * @inheritDoc
     */
    @Override
    public void init(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        setMediationListener(mediationAdapterListener);

        String id = String.valueOf(getConfig().get(MopubMediation.KEY_ID));
        // An interstitial from an earlier init is destroyed, so its listener stops.
        if (moPubInterstitial != null) {
            moPubInterstitial.destroy();
        }
        moPubInterstitial = new MoPubInterstitial(activity, id);
        moPubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                // Unlike the banner, there is no listener check or removal here, so every load
                // result, including reloads after a dismissal, is reported, logged and sent.
                notifyMediationLoad(true);
                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", true);
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL, getExtra());
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                // A failed load leaves isReady false, so show returns false until a later load
                // succeeds.
                notifyMediationLoad(false);
                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", false);
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                // Fires once the ad is on screen, reporting a show to delegates and analytics.
                DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra());
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra());
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());
                // Tracker
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                // The close is reported before the reload starts, and the reload's result arrives
                // through the load and fail callbacks above.
                DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), isPremium(), getExtra());
                // Preload the next interstitial
                interstitial.load();
            }
        });

        // Starts the first load for this object.
        moPubInterstitial.load();
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean isLoaded() {
        // The null check covers calls made before init, which return false rather than throwing.
        return moPubInterstitial != null && moPubInterstitial.isReady();
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean show(Activity activity, String placement) {
        // The placement is stored first, so it is in place when the show, click and close
        // callbacks read getExtra().
        setExtra(placement);
        boolean loaded = isLoaded();
        // When the ad is not ready, for example while the first load is still running, nothing is
        // shown and false is returned.
        if (loaded) {
            moPubInterstitial.show();
        }
        return loaded;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        // Retrying builds a fresh interstitial, because init destroys the old one.
        init(activity, mediationAdapterListener);
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean hasDependencies() {
        // Delegates to the enum, whose check always returns true.
        return MopubMediation.INSTANCE.hasDependencies();
    }

    // Network code identifying MoPub
    @Override
    public int getName() {
        return MediationNames.MEDIATION_MOPUB;
    }
}
