/*
 * Loads a MoPub banner for the mediation layer and exposes it as a view. init reads the ad unit id
 * from the config, replaces any earlier MoPubView, registers callbacks and starts the request. The
 * load callbacks store the result in the loaded flag, which isLoaded reads, and report it to the
 * adapter, the log and analytics. retry runs init again, and getViewAd hands the current view to
 * the base class.
 */
package com.lantano.mediationlayer.mediation.mopub;

import android.app.Activity;
import android.util.Pair;
import android.view.ViewGroup;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.BannerInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.BannerMediation;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.utils.Logger;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements of MopubBannerMediation {@link BannerMediation}.
 */
public final class MopubBannerMediation extends BannerMediation implements BannerInterface {

    /**
     * Written only by the load and fail callbacks; init does not reset it, so it holds the last
     * reported result until the new banner answers.
     */
    private boolean loaded = false;
    private MoPubView moPubView;

    /**
     * @inheritDoc
     */
    @Override
    public void init(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        // Set the listener
        setMediationListener(mediationAdapterListener);

        // String.valueOf turns whatever value is stored under KEY_ID into the ad unit id text.
        String id = String.valueOf(getConfig().get(MopubMediation.KEY_ID));
        // A banner from an earlier init is destroyed, so its loader and listener stop.
        if (moPubView != null) {
            moPubView.destroy();
        }
        moPubView = new MoPubView(activity);
        moPubView.setAdUnitId(id);
        moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                // The load result is reported to the adapter before the listener check, so the
                // notification is sent whether or not a listener is still set.
                loaded = true;
                notifyMediationLoad(loaded);
                // Logging and the success event depend on a listener being set, and the listener
                // is removed right after, which pairs each init with one logged result.
                if (hasMediationListener()) {
                    // The log line carries type, readable name, a " premium" suffix only for
                    // premium placements, and the load result.
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", loaded);
                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL, getExtra());
                }
                removeMediationListener();
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                // A failure clears the flag, so isLoaded returns false even if an earlier banner
                // had loaded.
                loaded = false;
                notifyMediationLoad(loaded);
                if (hasMediationListener()) {
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", loaded);
                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
                }
                removeMediationListener();
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                // Notify the client
                DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());
                // Clicks are reported to delegates and analytics on every click, with no listener
                // check.
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());
            }

            // Expanding and collapsing are not reported anywhere.
            @Override
            public void onBannerExpanded(MoPubView banner) {

            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {

            }
        });
        // Starts the request; the outcome arrives only through the callbacks above.
        moPubView.loadAd();
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean isLoaded() {
        // Reflects the last load callback, not the view's current state.
        return loaded;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        // Retrying builds a fresh view, because init destroys the old one.
        init(activity, mediationAdapterListener);
    }

    /**
     * @inheritDoc
     */
    @Override
    protected ViewGroup getViewAd() {
        // Null until init has run once.
        return moPubView;
    }

    /**
     * @inheritDoc
     */
    @Override
    protected List<Pair<String, String>> getCustomAnalyticsParams() {
        // MoPub adds no custom analytics parameters; a new empty list is returned on each call.
        List<Pair<String, String>> customParams = new ArrayList<>();
        return customParams;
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
