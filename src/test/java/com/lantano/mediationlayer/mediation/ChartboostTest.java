/*
 * Checks "chartboost-app" through NetworkCheck: after init with VIDEO and REWARDED_VIDEO, each
 * type is loaded by provider "1007", then shown and closed under the network's display name.
 * Unlike the other network checks, both tests pass false as the last flag to showsAndCloses.
 */
package com.lantano.mediationlayer.mediation;

import static com.lantano.mediationlayer.MediationType.REWARDED_VIDEO;
import static com.lantano.mediationlayer.MediationType.VIDEO;

import com.lantano.testing.NetworkCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartboostTest {

    @Test
    public void videoLoadsShowsClosesAndLoadsAgain() {
        NetworkCheck.init("chartboost-app", VIDEO, REWARDED_VIDEO);
        NetworkCheck.loaded(VIDEO, "1007");
        NetworkCheck.showsAndCloses(VIDEO, "Chartboost", "1007", true, false);
    }

    @Test
    public void rewardedLoadsShowsClosesRewardsAndLoadsAgain() {
        NetworkCheck.init("chartboost-app", VIDEO, REWARDED_VIDEO);
        NetworkCheck.loaded(REWARDED_VIDEO, "1007");
        NetworkCheck.showsAndCloses(REWARDED_VIDEO, "Chartboost", "1007", true, false);
    }
}
