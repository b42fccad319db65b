/*
 * Inits "empty-id-mobvista-app" with INTERSTITIAL only and waits for one failed interstitial
 * request (event 2, type 2) from provider 1014. The interstitial must then end up loaded from
 * provider 1001, the entry the waterfall moves on to.
 */
package com.lantano.mediationlayer.mediation;

import static com.lantano.mediationlayer.MediationType.INTERSTITIAL;
import static com.lantano.testing.TestHost.await;
import static com.lantano.testing.TestHost.events;

import com.lantano.testing.NetworkCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A Mobvista unit with an empty id fails its load, and the waterfall moves on. */
@RunWith(RobolectricTestRunner.class)
public class EmptyIdMobvistaTest {

    @Test
    public void failedInterstitialLoadIsReportedAndTheWaterfallMovesOn() {
        NetworkCheck.init("empty-id-mobvista-app", INTERSTITIAL);
        await("Mobvista interstitial failed", () -> events("event", "2", "type", "2", "provider", "1014").size() == 1);
        NetworkCheck.loaded(INTERSTITIAL, "1001");
    }
}
