/*
 * Loads a Facebook Audience Network banner at the BANNER_HEIGHT_50 size and reports the outcome to
 * the mediation layer. init stores the listener, reads the placement id from the config, replaces
 * any earlier AdView and starts a load. retry repeats all of this. The SDK callbacks set the flag
 * behind isLoaded, pass results to notifyMediationLoad and send clicks to DelegateManager and
 * Analytics. getViewAd gives the current AdView to the BannerMediation base.
 */
package com.lantano.mediationlayer.mediation.facebook;

import android.app.Activity;
import android.util.Pair;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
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

public final class FacebookBannerMediation extends BannerMediation implements BannerInterface {
    /**
     * Null until the first init. After that it holds the AdView from the latest init or retry.
     */
    private AdView adView;
    /**
     * Only the load callbacks set this. init does not clear it, so it keeps the last outcome until
     * the new AdView reports.
     */
    private boolean loaded = false;

    @Override
    public int getName() {
        return MediationNames.MEDIATION_FACEBOOK;
    }

    @Override
    protected ViewGroup getViewAd() {
        return this.adView;
    }

    @Override
    public boolean hasDependencies() {
        return FacebookMediation.INSTANCE.hasDependencies();
    }

    @Override
    public void init(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        setMediationListener(mediationAdapterListener);
        // String.valueOf accepts null, so a missing placementId reaches the AdView as the text
        // "null" instead of failing here.
        String placementId = String.valueOf(getConfig().get(FacebookMediation.KEY_PLACEMENT_ID));
        // Each init or retry builds a new AdView, so getViewAd returns the latest one; the one
        // before it is destroyed.
        if (this.adView != null) {
            this.adView.destroy();
        }
        this.adView = new AdView(activity, placementId, AdSize.BANNER_HEIGHT_50);
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                // Clicks go to the delegates and to analytics, each tagged with the current extra.
                DelegateManager.INSTANCE.notifyOnClick(FacebookBannerMediation.this.getType(), FacebookBannerMediation.this.getHumanReadableName(), FacebookBannerMediation.this.isPremium(), FacebookBannerMediation.this.getExtra());
                Analytics.INSTANCE.send(FacebookBannerMediation.this.getMediation(), AnalyticsEvent.CLICK, FacebookBannerMediation.this.getExtra());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The flag is set before notifyMediationLoad, so anything that reads isLoaded
                // during that call already sees true.
                FacebookBannerMediation.this.loaded = true;
                FacebookBannerMediation.this.notifyMediationLoad(FacebookBannerMediation.this.loaded);
                // Logging and analytics depend on a listener from init or retry still being held.
                // removeMediationListener runs after either outcome.
                if (FacebookBannerMediation.this.hasMediationListener()) {
                    Logger.INSTANCE.d("Load:", FacebookBannerMediation.this.getType(), FacebookBannerMediation.this.getHumanReadableName(), FacebookBannerMediation.this.isPremium() ? " premium" : "", FacebookBannerMediation.this.loaded);
                    Analytics.INSTANCE.send(FacebookBannerMediation.this.getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL, FacebookBannerMediation.this.getExtra());
                }
                FacebookBannerMediation.this.removeMediationListener();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Mirrors onAdLoaded, with false and a REQUEST_FAILED event. The AdError itself is
                // not logged.
                FacebookBannerMediation.this.loaded = false;
                FacebookBannerMediation.this.notifyMediationLoad(FacebookBannerMediation.this.loaded);
                if (FacebookBannerMediation.this.hasMediationListener()) {
                    Logger.INSTANCE.d("Load:", FacebookBannerMediation.this.getType(), FacebookBannerMediation.this.getHumanReadableName(), FacebookBannerMediation.this.isPremium() ? " premium" : "", FacebookBannerMediation.this.loaded);
                    Analytics.INSTANCE.send(FacebookBannerMediation.this.getMediation(), AnalyticsEvent.REQUEST_FAILED, FacebookBannerMediation.this.getExtra());
                }
                FacebookBannerMediation.this.removeMediationListener();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Loading starts only after the listener is attached, so every result reaches it.
        this.adView.loadAd();
    }

    @Override
    public boolean isLoaded() {
        return this.loaded;
    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        // A retry rebuilds the AdView from scratch through init, using the new listener.
        init(activity, mediationAdapterListener);
    }

    @Override
    protected List<Pair<String, String>> getCustomAnalyticsParams() {
        // This network has no extra analytics parameters, so a new empty list is returned.
        return new ArrayList<>();
    }
}
