/*
 * Inits "empty-id-app" with BANNER and INTERSTITIAL, waits for the failed requests its empty ids
 * cause, then checks that both types still load from provider 1001.
 */
package com.lantano.mediationlayer.mediation;

import static com.lantano.mediationlayer.MediationType.BANNER;
import static com.lantano.mediationlayer.MediationType.INTERSTITIAL;
import static com.lantano.testing.TestHost.await;
import static com.lantano.testing.TestHost.events;

import com.lantano.testing.NetworkCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A network load that fails (an empty id) sends REQUEST_FAILED and the waterfall moves on. */
@RunWith(RobolectricTestRunner.class)
public class EmptyIdTest {

    @Test
    public void failedNetworkLoadsAreReportedAndTheWaterfallMovesOn() {
        NetworkCheck.init("empty-id-app", BANNER, INTERSTITIAL);
        // The three failures in total are awaited first, so the per-provider checks below account
        // for all of them: one banner (1009) and two interstitial (1002 and 1016).
        await("failures", () -> events("event", "2").size() == 3);
        await("Facebook banner failed", () -> events("event", "2", "type", "1", "provider", "1009").size() == 1);
        await("AdMob interstitial failed", () -> events("event", "2", "type", "2", "provider", "1002").size() == 1);
        await("MoPub interstitial failed", () -> events("event", "2", "type", "2", "provider", "1016").size() == 1);
        NetworkCheck.loaded(BANNER, "1001");
        NetworkCheck.loaded(INTERSTITIAL, "1001");
    }
}
