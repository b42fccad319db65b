/*
 * Inits "empty-id-video-app" with VIDEO only and waits for one failed video request (event 2, type
 * 3) from provider 1003. The video must then end up loaded from provider 1001, the entry the
 * waterfall moves on to.
 */
package com.lantano.mediationlayer.mediation;

import static com.lantano.mediationlayer.MediationType.VIDEO;
import static com.lantano.testing.TestHost.await;
import static com.lantano.testing.TestHost.events;

import com.lantano.testing.NetworkCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A video network whose zone id is empty fails its load, and the waterfall moves on. */
@RunWith(RobolectricTestRunner.class)
public class EmptyIdVideoTest {

    @Test
    public void failedVideoLoadIsReportedAndTheWaterfallMovesOn() {
        NetworkCheck.init("empty-id-video-app", VIDEO);
        await("AdColony video failed", () -> events("event", "2", "type", "3", "provider", "1003").size() == 1);
        NetworkCheck.loaded(VIDEO, "1001");
    }
}
