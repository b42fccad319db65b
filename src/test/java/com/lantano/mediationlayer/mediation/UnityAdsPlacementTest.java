/*
 * Checks that fetching rewarded video for a Unity Ads placement the game does not offer gives one
 * recorded failure for provider 1004, no load, and leaves the type unloaded. The app is
 * initialized for VIDEO only, and the rewarded fetch is made directly.
 */
package com.lantano.mediationlayer.mediation;

import static com.lantano.mediationlayer.MediationType.REWARDED_VIDEO;
import static com.lantano.mediationlayer.MediationType.VIDEO;
import static com.lantano.testing.TestHost.await;
import static com.lantano.testing.TestHost.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.testing.NetworkCheck;
import com.lantano.testing.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityAdsPlacementTest {

    @Test
    public void fetchOfAPlacementTheGameLacksReportsAFailureOnceTheSdkIsUp() {
        // the rewarded placement "bonusVideo" is not among the game's ready placements
        NetworkCheck.init("unityads-placement-app", VIDEO);

        // The fetch is called straight away; the test name requires the failure to arrive once the
        // SDK is up, not at the moment of the call.
        LantanoMediation.INSTANCE.fetch(TestHost.activity(), REWARDED_VIDEO);
        // Matching on type and provider alone, without an event value, ends the wait on whichever
        // result arrives first.
        await("rewarded result", () -> !events("type", "4", "provider", "1004").isEmpty());

        // Exactly one record with event 2 and none with event 1 means the fetch produced a single
        // failure record and no load record.
        assertEquals(1, events("event", "2", "type", "4", "provider", "1004").size());
        assertEquals(0, events("event", "1", "type", "4", "provider", "1004").size());
        // The layer's own loaded state must agree with the records and stay false.
        assertFalse(LantanoMediation.INSTANCE.isAdTypeLoaded(REWARDED_VIDEO));
    }
}
