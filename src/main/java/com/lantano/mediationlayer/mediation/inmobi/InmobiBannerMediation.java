/*
 * Wraps an InMobi banner as a mediation banner. setUp reads the account and placement ids from the
 * config, and init needs them: it starts the shared SDK through InmobiMediation, builds the
 * banner, puts it in a full-width container and starts a load. The load callbacks set the loaded
 * flag and report the result once to the mediation listener, the log and analytics, then drop the
 * listener. Clicks go to the delegates and analytics. getViewAd hands the container to the base
 * class, and isLoaded needs both the container and a successful load.
 */
package com.lantano.mediationlayer.mediation.inmobi;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Pair;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.BannerInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.BannerMediation;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class InmobiBannerMediation extends BannerMediation implements BannerInterface {

    /**
     * Filled by setUp from the config; a null entry becomes the text "null", so a missing
     * placement id makes init throw NumberFormatException at Long.valueOf.
     */
    private String key_id;
    private String key_placement_id;

    /**
     * Changed only by the load callbacks, so it stays true after a success; showing a banner does
     * not clear it.
     */
    private boolean loaded = false;

    private InMobiBanner inMobiBanner;

    /**
     * Holds the banner view; it is null until init, which keeps isLoaded false before init runs.
     */
    private RelativeLayout adContainer;

    @Override
    public boolean hasDependencies() {
        return InmobiMediation.INSTANCE.hasDependencies();
    }

    @Override
    public void init(Activity activity, MediationAdapter.MediationAdapterListener listener) {

        // Registered before the load starts so that the first result has a listener to reach.
        setMediationListener(listener);

        // Starts the SDK at most once across all InMobi adapters; later calls are skipped until
        // reset.
        InmobiMediation.INSTANCE.init(activity, key_id);

        // The placement id must parse as a long, for example "1234" becomes 1234L; otherwise
        // NumberFormatException is thrown here, before any load.
        inMobiBanner = new InMobiBanner(activity, Long.valueOf(key_placement_id));

        inMobiBanner.setListener(new InMobiBanner.BannerAdListener() {

            @Override
            public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
                loaded = true;
                // notifyMediationLoad runs on every result, but the listener check below passes
                // only for the first result after init, because the listener is removed right
                // after it.
                notifyMediationLoad(loaded);
                if(hasMediationListener()) {
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium()?" premium":"", loaded);
                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL, getExtra());
                }
                // Removing the listener makes the first load result after init or retry the only
                // one logged and sent as a request outcome.
                removeMediationListener();
            }

            @Override
            public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                loaded = false;
                notifyMediationLoad(loaded);
                if(hasMediationListener()) {
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium()?" premium":"", loaded);
                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
                }
                removeMediationListener();
            }

            @Override
            public void onAdDisplayed(InMobiBanner inMobiBanner) {

            }

            @Override
            public void onAdDismissed(InMobiBanner inMobiBanner) {

            }

            @Override
            public void onAdInteraction(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                // Any banner interaction is counted as a click.
                DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());
            }

            @Override
            public void onUserLeftApplication(InMobiBanner inMobiBanner) {

            }

            @Override
            public void onAdRewardActionCompleted(InMobiBanner inMobiBanner, Map<Object, Object> map) {

            }
        });

        final Resources resources = activity.getResources();
        // Compares raw pixels, not dp, with 728, so a phone 1080 pixels wide counts as a tablet
        // and gets the 70 dp height.
        final boolean tablet = resources.getDisplayMetrics().widthPixels > 728;
        float heightInDp = tablet ? 70.f : 50.f;
        // Converts dp to pixels: 50 dp at density 3.0 gives 150 px, and the cast below drops any
        // fraction.
        float heightInPx = TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, heightInDp, resources.getDisplayMetrics() );

        adContainer = new RelativeLayout(activity);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                resources.getDisplayMetrics().widthPixels,
                (int)heightInPx
        );
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        adContainer.addView(inMobiBanner, layoutParams);

        // The load starts only after the container exists, so once loaded is set, the container
        // check in isLoaded already passes.
        inMobiBanner.load();
    }

    @Override
    public boolean isLoaded() {
        return adContainer != null && loaded;
    }

    @Override
    protected List<Pair<String, String>> getCustomAnalyticsParams() {
        return new ArrayList<>();
    }

    @Override
    protected ViewGroup getViewAd() {
        return adContainer;
    }

    @Override
    public int getName() {
        return MediationNames.MEDIATION_INMOBI;
    }

    @Override
    public void pause() {
        if (inMobiBanner != null) {
            inMobiBanner.pause();
        }
    }

    @Override
    public void resume() {
        if (inMobiBanner != null) {
            inMobiBanner.resume();
        }
    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener listener) {
        // Clearing the guard lets init run the SDK initialisation again, then a new banner and
        // container replace the old ones in this adapter.
        InmobiMediation.INSTANCE.reset();
        init(activity, listener);
    }

    @Override
    public void setUp(Config mediationConfig) {
        super.setUp(mediationConfig);
        key_id = String.valueOf(mediationConfig.get(InmobiMediation.KEY_ID));
        key_placement_id = String.valueOf(mediationConfig.get(InmobiMediation.KEY_PLACEMENT_ID));
    }
}
