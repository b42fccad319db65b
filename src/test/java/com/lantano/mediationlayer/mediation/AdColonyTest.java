/*
 * Checks one video network through NetworkCheck for "adcolony-app": after init with VIDEO and
 * REWARDED_VIDEO, each type is loaded by provider "1003", then shown, closed and loaded again
 * under the network's display name. Each test inits on its own, so neither depends on the other.
 */
package com.lantano.mediationlayer.mediation;

import static com.lantano.mediationlayer.MediationType.REWARDED_VIDEO;
import static com.lantano.mediationlayer.MediationType.VIDEO;

import com.lantano.testing.NetworkCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdColonyTest {

    @Test
    public void videoLoadsShowsClosesAndLoadsAgain() {
        NetworkCheck.init("adcolony-app", VIDEO, REWARDED_VIDEO);
        NetworkCheck.loaded(VIDEO, "1003");
        NetworkCheck.showsAndCloses(VIDEO, "AdColony", "1003", true, true);
    }

    @Test
    public void rewardedLoadsShowsClosesRewardsAndLoadsAgain() {
        NetworkCheck.init("adcolony-app", VIDEO, REWARDED_VIDEO);
        NetworkCheck.loaded(REWARDED_VIDEO, "1003");
        NetworkCheck.showsAndCloses(REWARDED_VIDEO, "AdColony", "1003", true, true);
    }
}
