/*
 * Runs the NetworkCheck flow for the unityads-app waterfall, where provider 1004 serves video and
 * rewarded video, and checks each type's show, close and reload.
 */
package com.lantano.mediationlayer.mediation;

import static com.lantano.mediationlayer.MediationType.REWARDED_VIDEO;
import static com.lantano.mediationlayer.MediationType.VIDEO;

import com.lantano.testing.NetworkCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityAdsTest {

    @Test
    public void videoLoadsShowsClosesAndLoadsAgain() {
        NetworkCheck.init("unityads-app", VIDEO, REWARDED_VIDEO);
        // Video must be reported loaded for 1004 before it can be shown and closed.
        NetworkCheck.loaded(VIDEO, "1004");
        NetworkCheck.showsAndCloses(VIDEO, "UnityAds", "1004", true, true);
    }

    @Test
    public void rewardedLoadsShowsClosesRewardsAndLoadsAgain() {
        NetworkCheck.init("unityads-app", VIDEO, REWARDED_VIDEO);
        NetworkCheck.loaded(REWARDED_VIDEO, "1004");
        // Rewarded video uses the same provider and flow, with a reward expected as the test name
        // states.
        NetworkCheck.showsAndCloses(REWARDED_VIDEO, "UnityAds", "1004", true, true);
    }
}
