/*
 * Loads and shows a Facebook Audience Network interstitial for the mediation layer. init stores
 * the listener, reads the placement id from the config, replaces any earlier InterstitialAd and
 * starts loading. retry goes through init as well. show records the extra and displays the ad only
 * when the SDK reports it loaded. The SDK callbacks send load results to notifyMediationLoad, the
 * logger and analytics. They pass clicks, shows and closes to DelegateManager and start loading
 * the next ad as soon as one is dismissed.
 */
package com.lantano.mediationlayer.mediation.facebook;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.InterstitialMediation;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.utils.Logger;

public final class FacebookInterstitialMediation extends InterstitialMediation implements GeneralInterface {
    /**
     * Null until the first init. isLoaded treats null as not loaded, so a show before init returns
     * false.
     */
    private InterstitialAd interstitialAd;

    @Override
    public int getName() {
        return MediationNames.MEDIATION_FACEBOOK;
    }

    @Override
    public boolean hasDependencies() {
        return FacebookMediation.INSTANCE.hasDependencies();
    }

    @Override
    public void init(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        setMediationListener(mediationAdapterListener);
        // String.valueOf accepts null, so a missing placementId is passed on as the text "null"
        // rather than failing here.
        String placementId = String.valueOf(getConfig().get(FacebookMediation.KEY_PLACEMENT_ID));
        // An interstitial from an earlier init or retry is destroyed, with its listener.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        this.interstitialAd = new InterstitialAd(activity, placementId);
        this.interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                // Clicks and shows are tagged with the extra set by the latest show call.
                DelegateManager.INSTANCE.notifyOnClick(FacebookInterstitialMediation.this.getType(), FacebookInterstitialMediation.this.getHumanReadableName(), FacebookInterstitialMediation.this.isPremium(), FacebookInterstitialMediation.this.getExtra());
                Analytics.INSTANCE.send(FacebookInterstitialMediation.this.getMediation(), AnalyticsEvent.CLICK, FacebookInterstitialMediation.this.getExtra());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Unlike the banner, this always logs load results and sends them to analytics,
                // and it never removes the listener afterwards.
                FacebookInterstitialMediation.this.notifyMediationLoad(true);
                Logger.INSTANCE.d("Load:", FacebookInterstitialMediation.this.getType(), FacebookInterstitialMediation.this.getHumanReadableName(), FacebookInterstitialMediation.this.isPremium() ? " premium" : "", true);
                Analytics.INSTANCE.send(FacebookInterstitialMediation.this.getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL, FacebookInterstitialMediation.this.getExtra());
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The AdError details are dropped, and only the failure itself is reported.
                FacebookInterstitialMediation.this.notifyMediationLoad(false);
                Logger.INSTANCE.d("Load:", FacebookInterstitialMediation.this.getType(), FacebookInterstitialMediation.this.getHumanReadableName(), FacebookInterstitialMediation.this.isPremium() ? " premium" : "", false);
                Analytics.INSTANCE.send(FacebookInterstitialMediation.this.getMediation(), AnalyticsEvent.REQUEST_FAILED, FacebookInterstitialMediation.this.getExtra());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The close is reported before the reload starts. The same InterstitialAd is
                // reloaded, so a later show needs no new init. The reload's result comes back
                // through onAdLoaded or onError.
                DelegateManager.INSTANCE.notifyOnClose(FacebookInterstitialMediation.this.getType(), FacebookInterstitialMediation.this.getHumanReadableName(), FacebookInterstitialMediation.this.isPremium(), FacebookInterstitialMediation.this.getExtra());
                FacebookInterstitialMediation.this.interstitialAd.loadAd();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                DelegateManager.INSTANCE.notifyOnShow(FacebookInterstitialMediation.this.getType(), FacebookInterstitialMediation.this.getHumanReadableName(), FacebookInterstitialMediation.this.isPremium(), FacebookInterstitialMediation.this.getExtra());
                Analytics.INSTANCE.send(FacebookInterstitialMediation.this.getMediation(), AnalyticsEvent.SHOW, FacebookInterstitialMediation.this.getExtra());
            }
        });
        // Loading starts only after the listener is attached, so every result reaches it.
        this.interstitialAd.loadAd();
    }

    @Override
    public boolean isLoaded() {
        // Reads the SDK's own state instead of a local flag, so there is nothing to reset between
        // loads.
        return this.interstitialAd != null && this.interstitialAd.isAdLoaded();
    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        init(activity, mediationAdapterListener);
    }

    @Override
    public boolean show(Activity activity, String extra) {
        // The extra is stored even when nothing is shown, so it replaces the previous value either
        // way.
        setExtra(extra);
        if (isLoaded()) {
            this.interstitialAd.show();
            // A true result means show was called on a loaded ad. The display itself is reported
            // later through onInterstitialDisplayed.
            return true;
        }
        return false;
    }
}
