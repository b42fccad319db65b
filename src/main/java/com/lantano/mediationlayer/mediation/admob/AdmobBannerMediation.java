package com.lantano.mediationlayer.mediation.admob;

import android.app.Activity;
import android.util.Pair;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.BannerInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.BannerMediation;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Admob banner mediation implementation
 */
public final class AdmobBannerMediation extends BannerMediation implements BannerInterface {

    /**
     * AdView instance
     */
    private AdView adView;

    /**
     * Loaded state
     */
    private boolean loaded = false;

    @Override
    public int getName() {
        // Same value as the interstitial and the dependency check in AdmobMediation.
        return MediationNames.MEDIATION_ADMOB;
    }

    @Override
    protected List<Pair<String, String>> getCustomAnalyticsParams() {
        // Empty
        return new ArrayList<>();
    }

    @Override
    protected ViewGroup getViewAd() {
        // Null until init has run.
        return adView;
    }

    /**
     * Verify if the mediation has all dependencies added in the current application
     *
     * @return verification result
     */
    @Override
    public boolean hasDependencies() {
        return AdmobMediation.INSTANCE.hasDependencies();
    }

    /**
     * Initialize and load a new banner in the {@see android.app.Activity}
     * passed as parameter
     *
     * @param activity         Activity to load the new banner
     * @param mediationAdapterListener     Implementation for receive the mediation init callback
     */
    @Override
    public void init(final Activity activity,
                     MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        // Assign notification to the MediationAdapter
        setMediationListener(mediationAdapterListener);

        // Get mediation params: ad placement id
        final String adUnitId = String.valueOf(getConfig().get(AdmobMediation.KEY_ID));

        // Create a new AdView object; one from an earlier init is destroyed, so it stops refreshing
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(activity);
        // The listener is set before loadAd so the first load result is not missed.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Update loaded state
                loaded = true;

                // Notify loaded state to Mediation Layer
                notifyMediationLoad(loaded);

                // The listener is removed after the first load result, so only the first success
                // after init or retry is logged and sent as REQUEST_SUCCESSFUL; later banner
                // refreshes still update loaded and notify the layer.
                if (hasMediationListener()) {
                    Logger.INSTANCE.d("Load:",
                            getType(),
                            getHumanReadableName(),
                            isPremium() ? " premium" : "",
                            loaded);
                    Analytics.INSTANCE.send(
                            getMediation(),
                            AnalyticsEvent.REQUEST_SUCCESSFUL,
                            getExtra());
                }

                // Remove the listener reference
                removeMediationListener();
            }

            // For banners, opening the ad is what counts as a click; leaving the application is
            // not reported.
            @Override
            public void onAdOpened() {
                // Notify the click event
                DelegateManager.INSTANCE.notifyOnClick(
                        getType(),
                        getHumanReadableName(),
                        isPremium(),
                        getExtra()
                );

                // Send the click analytics event
                Analytics.INSTANCE.send(
                        getMediation(),
                        AnalyticsEvent.CLICK,
                        getExtra()
                );
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Update loaded state
                loaded = false;

                // Notify loaded state to Mediation Layer
                notifyMediationLoad(loaded);

                // Same rule as onAdLoaded: only the first failure after init or retry is logged
                // and sent as REQUEST_FAILED.
                if (hasMediationListener()) {
                    Logger.INSTANCE.d("Load:",
                            getType(),
                            getHumanReadableName(),
                            isPremium() ? " premium" : "",
                            loaded);
                    Analytics.INSTANCE.send(
                            getMediation(),
                            AnalyticsEvent.REQUEST_FAILED,
                            getExtra());
                }

                // Remove the listener reference
                removeMediationListener();
            }
        });
        adView.setAdUnitId(adUnitId);
        // Unit id and size are set before loadAd; SMART_BANNER lets the width follow the screen.
        adView.setAdSize(AdSize.SMART_BANNER);

        // Load the banner creating a new AdRequest
        AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.loadAd(request);
    }

    /**
     * Notify the mediation that the host {@see android.app.Activity} has received
     * the pause event
     */
    @Override
    public void pause() {
        // Skipped before init, while adView is still null.
        if (adView != null)
            adView.pause();
    }

    /**
     * Notify the mediation that the host {@see android.app.Activity} has received
     * a resume event
     */
    @Override
    public void resume() {
        // Same null guard as pause.
        if (adView != null)
            adView.resume();
    }

    /**
     * Verify if the banner is fully loaded or not
     *
     * @return true if the banner is loaded, otherwise false
     */
    @Override
    public boolean isLoaded() {
        // Holds the latest load result, false until the first callback arrives.
        return loaded;
    }

    /**
     * Initialize and load a new banner in the {@see android.app.Activity}
     * passed as parameter
     *
     * @param activity         Activity to load the new banner
     * @param mediationListener     Implementation for receive the mediation init callback
     */
    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener mediationListener) {
        // Retry runs a full init, so a new AdView and listener replace the previous ones.
        init(activity, mediationListener);
    }
}
