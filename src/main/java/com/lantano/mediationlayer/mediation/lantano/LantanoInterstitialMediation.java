/*
 * Loads and shows full-screen interstitials through the Lantano SDK. init builds the config, wires
 * an AdsInterstitial listener and starts loading. The listener turns SDK load, show, click and
 * close events into mediation, delegate and analytics calls. show only displays an ad that reports
 * itself loaded, and each close starts a new load so another ad can be ready.
 */
package com.lantano.mediationlayer.mediation.lantano;

import android.app.Activity;

import com.lantano.adsmobusi2.AdConfig;
import com.lantano.adsmobusi2.AdType;
import com.lantano.adsmobusi2.AdsInterstitial;
import com.lantano.adsmobusi2.AdsListener;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.InterstitialMediation;
import com.lantano.mediationlayer.utils.Logger;

/**
 * Interstitial adapter shared by the three network variants. The subclass's network number decides
 * which config shape NoLantanoMediation builds.
 */
abstract class LantanoInterstitialMediation extends InterstitialMediation implements GeneralInterface {

    /**
     * Null until init, and replaced on every init or retry.
     */
    private AdsInterstitial adsInterstitial;

    protected abstract int getLantanoNetwork();

    @Override
    public boolean hasDependencies() {
        return NoLantanoMediation.INSTANCE.hasDependencies();
    }

    @Override
    public void init(Activity activity, MediationAdapter.MediationAdapterListener listener) {
        setMediationListener(listener);

        // This final local is captured by the listener, so every event from this instance reports
        // the campaign and eCPM pairs of the config built in this call.
        final AdConfig adConfig = NoLantanoMediation.INSTANCE.getAdConfig(activity, getConfig(), getLantanoNetwork(), AdType.INTERSTITIAL);
        adsInterstitial = new AdsInterstitial();
        adsInterstitial.setListener(new AdsListener() {
            @Override
            public void onLoad(AdType adType, boolean isLoaded) {
                // The result reaches the mediation listener first. Logging and request analytics
                // follow only while that listener is attached, and it is dropped afterwards.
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
                DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra());

                Analytics.INSTANCE.send(
                    getMediation(),
                    AnalyticsEvent.SHOW,
                    getExtra(),
                    NoLantanoMediation.INSTANCE.createCustomAnalyticsParams(adConfig)
                );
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

            @Override
            public void onClose(AdType adType) {
                DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), isPremium(), getExtra());

                // This reads the field at call time, so after a retry it reloads the newest
                // interstitial, not the one that closed. It uses the no-argument load, unlike
                // init.
                adsInterstitial.load();
            }
        });

        adsInterstitial.load(adConfig);
    }

    @Override
    public boolean show(Activity activity, String extra) {
        // The extra is stored even when nothing is shown, and the show and click callbacks report
        // it through getExtra.
        setExtra(extra);
        // Returns false without calling the SDK when no ad is loaded or init has not run.
        if (isLoaded()) {
            adsInterstitial.show(activity);

            return true;
        }
        return false;
    }

    @Override
    public boolean isLoaded() {
        return adsInterstitial != null && adsInterstitial.isLoaded();
    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener listener) {
        init(activity, listener);
    }

}
