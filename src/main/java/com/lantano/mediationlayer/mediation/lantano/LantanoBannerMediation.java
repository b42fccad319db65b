/*
 * Loads one banner from the Lantano ads SDK and reports it to the mediation layer. init fetches a
 * per-network config from NoLantanoMediation, builds an AdsBanner whose listener forwards the load
 * result and sends logging and request analytics, then starts the load. getViewAd hands that same
 * banner view to the base class. Subclasses only pick the network number, and retry simply runs
 * init again.
 */
package com.lantano.mediationlayer.mediation.lantano;

import android.app.Activity;
import android.os.Looper;
import android.util.Pair;
import android.view.ViewGroup;

import com.lantano.adsmobusi2.AdConfig;
import com.lantano.adsmobusi2.AdType;
import com.lantano.adsmobusi2.AdsBanner;
import com.lantano.adsmobusi2.AdsListener;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.BannerInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.BannerMediation;
import com.lantano.mediationlayer.utils.Logger;

import java.util.ArrayList;
import java.util.List;

abstract class LantanoBannerMediation extends BannerMediation implements BannerInterface {

    private AdsBanner adsBanner;
    /**
     * Placeholder banner config with no pairs, so getCustomAnalyticsParams has an object to read
     * before init replaces it. The listeners read this field when they fire, so after a retry an
     * older banner's callbacks report the newest config.
     */
    private AdConfig adConfig = new AdConfig(AdType.BANNER, new ArrayList<Pair<String, String>>());

    protected abstract int getLantanoNetwork();

    @Override
    public boolean hasDependencies() {
        return NoLantanoMediation.INSTANCE.hasDependencies();
    }

    @Override
    public void init(Activity activity, MediationAdapter.MediationAdapterListener listener) {
        setMediationListener(listener);

        adConfig = NoLantanoMediation.INSTANCE.getAdConfig(activity, getConfig(), getLantanoNetwork(), AdType.BANNER);

        // A new view is made on each call, so after a retry getViewAd returns this newest banner
        // and the previous one is no longer referenced here.
        adsBanner = new AdsBanner(activity);
        adsBanner.setListener(new AdsListener() {
            @Override
            public void onLoad(AdType adType, boolean isLoaded) {
                // A thread may have only one looper, and this one may already have it.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                // The load result goes to the mediation listener before the guarded logging and
                // analytics. removeMediationListener runs last, so the listener still counts as
                // attached while those steps run.
                notifyMediationLoad(isLoaded);

                if (hasMediationListener()) {
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", isLoaded);

                    Analytics.INSTANCE.send(
                        getMediation(),
                        isLoaded ? AnalyticsEvent.REQUEST_SUCCESSFUL : AnalyticsEvent.REQUEST_FAILED,
                        getExtra(),
                        NoLantanoMediation.INSTANCE.createCustomAnalyticsParams(adConfig)
                    );
                }
                removeMediationListener();
            }

            @Override
            public void onShow(AdType adType) {
            }

            @Override
            public void onClick(AdType adType) {
                DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());

                Analytics.INSTANCE.send(
                    getMediation(),
                    AnalyticsEvent.CLICK,
                    getExtra(),
                    NoLantanoMediation.INSTANCE.createCustomAnalyticsParams(adConfig)
                );
            }
        });

        adsBanner.load(adConfig);
    }

    @Override
    protected ViewGroup getViewAd() {
        return adsBanner;
    }

    @Override
    public boolean isLoaded() {
        // False before init, since the banner is only created there.
        return adsBanner != null && adsBanner.isLoaded();
    }

    @Override
    protected List<Pair<String, String>> getCustomAnalyticsParams() {
        return NoLantanoMediation.INSTANCE.createCustomAnalyticsParams(adConfig);
    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener listener) {
        init(activity, listener);
    }

}
