/*
 * Checks that when a rewarded-video waterfall's Draratix entry has an empty token, the layer
 * reports one failure for provider 1015 and then loads the rewarded type from the next entry,
 * 1008.
 */
package com.lantano.mediationlayer.mediation;

import static com.lantano.mediationlayer.MediationType.REWARDED_VIDEO;
import static com.lantano.testing.TestHost.await;
import static com.lantano.testing.TestHost.events;

import com.lantano.testing.NetworkCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A Draratix entry with an empty token has no inventory, and the waterfall moves on. */
@RunWith(RobolectricTestRunner.class)
public class EmptyTokenTest {

    @Test
    public void failedRewardedLoadIsReportedAndTheWaterfallMovesOn() {
        NetworkCheck.init("empty-token-app", REWARDED_VIDEO);
        // The await only passes while exactly one matching record exists, so the failing entry
        // must be reported once and not repeated.
        await("Draratix rewarded failed", () -> events("event", "2", "type", "4", "provider", "1015").size() == 1);
        // This check comes after the failure because 1008 is only expected to load once the
        // waterfall has given up on 1015.
        NetworkCheck.loaded(REWARDED_VIDEO, "1008");
    }
}
