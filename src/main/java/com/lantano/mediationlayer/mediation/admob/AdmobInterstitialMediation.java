package com.lantano.mediationlayer.mediation.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.InterstitialMediation;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.utils.Logger;

/**
 * Admob interstitial mediation implementation
 */
public final class AdmobInterstitialMediation extends InterstitialMediation implements GeneralInterface {

    /**
     * The interstitial instance
     */
    private InterstitialAd interstitialAd;

    /**
     * The interstitial ad request
     */
    private AdRequest adRequest;

    /**
     * Loaded state
     */
    private boolean loaded = false;

    @Override
    public int getName() {
        // Same value as the banner and the dependency check in AdmobMediation.
        return MediationNames.MEDIATION_ADMOB;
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
     * Initialize and cache a new interstitial in the {@see android.app.Activity}
     * passed as parameter
     *
     * @param activity         Activity to right cache a new interstitial
     * @param mediationAdapterListener     Implementation for receive the mediation init callback
     */
    @Override
    public void init(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        // Assign notification to the MediationAdapter
        setMediationListener(mediationAdapterListener);

        // Get mediation params: ad placement id
        String adUnitId = String.valueOf(getConfig().get(AdmobMediation.KEY_ID));

        // Create a new InterstitialAd object
        interstitialAd = new InterstitialAd(activity);
        // The listener is set before loadAd so the first load result is not missed.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Update loaded state
                loaded = true;

                // Notify loaded state to Mediation Layer
                notifyMediationLoad(loaded);

                // Unlike the banner, every load result is logged and sent, with no listener check,
                // and the listener is never removed here.
                Logger.INSTANCE.d(
                        "Load:",
                        getType(),
                        getHumanReadableName(),
                        isPremium() ? " premium" : "",
                        true);
                Analytics.INSTANCE.send(getMediation(),
                        AnalyticsEvent.REQUEST_SUCCESSFUL,
                        getExtra());
            }

            // For interstitials, opening counts as a show; the click is reported from
            // onAdLeftApplication.
            @Override
            public void onAdOpened() {
                // Notify the show event
                DelegateManager.INSTANCE.notifyOnShow(
                        getType(),
                        getHumanReadableName(),
                        isPremium(),
                        getExtra()
                );

                // Send the show analytics event
                Analytics.INSTANCE.send(
                        getMediation(),
                        AnalyticsEvent.SHOW,
                        getExtra()
                );
            }

            // After a close, the next interstitial is cached with the stored adRequest, so a new
            // one can be shown without calling init again.
            @Override
            public void onAdClosed() {
                // Notify the close event
                DelegateManager.INSTANCE.notifyOnClose(
                        getType(),
                        getHumanReadableName(),
                        isPremium(),
                        getExtra()
                );

                // Load a new interstitial ad instance
                interstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdLeftApplication() {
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
            public void onAdFailedToLoad(int errorCode) {
                // Update loaded state
                loaded = false;

                // Notify loaded state to Mediation Layer
                notifyMediationLoad(loaded);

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
        });
        interstitialAd.setAdUnitId(adUnitId);

        // Cache the interstitial ad building a new request
        adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        // adRequest is kept in a field before loading because onAdClosed reuses it for the next
        // load.
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Verify if the interstitial is fully loaded or not
     *
     * @return true if the interstitial is loaded, otherwise false
     */
    @Override
    public boolean isLoaded() {
        // False before init, while interstitialAd is still null, and after a failed load.
        return interstitialAd != null && loaded;
    }

    /**
     * Show interstitial
     *
     * @param activity Activity needed for display the interstitial
     * @param extra    Extra information associated with this interstitial
     * @return true if the interstitial has been shown, otherwise false
     */
    @Override
    public boolean show(Activity activity, String extra) {
        // Extra is stored first so the show, click and close callbacks report it through getExtra.
        setExtra(extra);

        boolean isShowing = false;
        // Show the interstitial if is already loaded
        if (isLoaded()) {
            // The shown ad is used up; isLoaded stays false until the next ad has loaded.
            loaded = false;
            interstitialAd.show();
            // True means show was called, not that the ad has already appeared.
            isShowing = true;
        }

        return isShowing;
    }

    /**
     * Initialize and cache a new interstitial in the {@see android.app.Activity}
     * passed as parameter
     *
     * @param activity         Activity to right cache a new interstitial
     * @param mediationListener     Implementation for receive the mediation init callback
     */
    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener mediationListener) {
        // Retry runs a full init, replacing the InterstitialAd, its listener and the stored
        // request.
        init(activity, mediationListener);
    }
}
