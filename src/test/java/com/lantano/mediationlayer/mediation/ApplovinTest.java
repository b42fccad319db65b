/*
 * Checks "applovin-app" through NetworkCheck: after init with VIDEO and REWARDED_VIDEO, each type
 * is loaded by provider "1008", then shown, closed and loaded again under the network's display
 * name. Each test inits on its own, so neither relies on the other.
 */
package com.lantano.mediationlayer.mediation;

import static com.lantano.mediationlayer.MediationType.REWARDED_VIDEO;
import static com.lantano.mediationlayer.MediationType.VIDEO;

import com.lantano.testing.NetworkCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplovinTest {

    @Test
    public void videoLoadsShowsClosesAndLoadsAgain() {
        NetworkCheck.init("applovin-app", VIDEO, REWARDED_VIDEO);
        NetworkCheck.loaded(VIDEO, "1008");
        NetworkCheck.showsAndCloses(VIDEO, "Applovin", "1008", true, true);
    }

    @Test
    public void rewardedLoadsShowsClosesRewardsAndLoadsAgain() {
        NetworkCheck.init("applovin-app", VIDEO, REWARDED_VIDEO);
        NetworkCheck.loaded(REWARDED_VIDEO, "1008");
        NetworkCheck.showsAndCloses(REWARDED_VIDEO, "Applovin", "1008", true, true);
    }
}
