/*
 * Checks banner and interstitial from provider 1016 in the mopub-app waterfall. It also checks
 * that an app which calls fetch from its own onClose listener gets exactly one new interstitial
 * load, not one from its fetch and another from the layer's own reload after the close.
 */
package com.lantano.mediationlayer.mediation;

import static com.lantano.mediationlayer.MediationType.BANNER;
import static com.lantano.mediationlayer.MediationType.INTERSTITIAL;
import static com.lantano.testing.TestHost.await;
import static com.lantano.testing.TestHost.events;
import static org.junit.Assert.assertEquals;

import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.delegates.LantanoMediationListener;
import com.lantano.testing.NetworkCheck;
import com.lantano.testing.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MopubTest {

    @Test
    public void bannerLoadsAndShows() {
        NetworkCheck.init("mopub-app", BANNER, INTERSTITIAL);
        NetworkCheck.loaded(BANNER, "1016");
        NetworkCheck.showsBanner("Mopub", "1016");
    }

    @Test
    public void interstitialLoadsShowsClosesAndLoadsAgain() {
        NetworkCheck.init("mopub-app", BANNER, INTERSTITIAL);
        NetworkCheck.loaded(INTERSTITIAL, "1016");
        NetworkCheck.showsAndCloses(INTERSTITIAL, "Mopub", "1016", true, true);
    }

    @Test
    public void interstitialFetchedAtItsCloseLoadsOnce() throws InterruptedException {
        // init hands back the recorder it registered, so close callbacks can be awaited through
        // it.
        TestHost.Recorder recorder = NetworkCheck.init("mopub-app", BANNER, INTERSTITIAL);
        // the app asks for the next interstitial as soon as one closes
        LantanoMediation.INSTANCE.addListener(new LantanoMediationListener() {
            @Override
            public void onClose(MediationType type, String network, String extra) {
                // Fetching inside the close callback asks for a load while the layer is still
                // handling that same close.
                LantanoMediation.INSTANCE.fetch(TestHost.activity(), type);
            }
        });
        // The baseline count of records matching event 1, type 2 and provider 1016 is taken before
        // the show, so only loads that follow the close are counted against it.
        int loads = events("event", "1", "type", "2", "provider", "1016").size();

        LantanoMediation.INSTANCE.showInterstitial(TestHost.activity(), "next");
        await("close", () -> recorder.has("onClose INTERSTITIAL Mopub next"));
        // Waits until at least one new record appears after the close.
        await("reload", () -> events("event", "1", "type", "2", "provider", "1016").size() > loads);
        // The await condition is already true; the call is there so queued main-looper tasks can
        // run, letting a second load be posted if one is coming.
        TestHost.await("the rest of the looper", () -> true);
        // The half-second pause gives work off the main thread time to add a further record before
        // the count is checked.
        Thread.sleep(500);

        // Exactly one more record than the baseline means the close produced a single load; two
        // would mean the app's fetch and the layer's reload both went through.
        assertEquals(loads + 1, events("event", "1", "type", "2", "provider", "1016").size());
    }
}
