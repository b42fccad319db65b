/*
 * Runs the NetworkCheck flow for the vungle-app waterfall, where provider 1005 serves video and
 * rewarded video, and checks that each shows, closes and loads again.
 */
package com.lantano.mediationlayer.mediation;

import static com.lantano.mediationlayer.MediationType.REWARDED_VIDEO;
import static com.lantano.mediationlayer.MediationType.VIDEO;

import com.lantano.testing.NetworkCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VungleTest {

    @Test
    public void videoLoadsShowsClosesAndLoadsAgain() {
        NetworkCheck.init("vungle-app", VIDEO, REWARDED_VIDEO);
        NetworkCheck.loaded(VIDEO, "1005");
        // The video is shown under the network name Vungle and is expected to load again after its
        // close.
        NetworkCheck.showsAndCloses(VIDEO, "Vungle", "1005", true, true);
    }

    @Test
    public void rewardedLoadsShowsClosesRewardsAndLoadsAgain() {
        NetworkCheck.init("vungle-app", VIDEO, REWARDED_VIDEO);
        NetworkCheck.loaded(REWARDED_VIDEO, "1005");
        // Rewarded video goes through the same cycle, with a reward expected before the reload.
        NetworkCheck.showsAndCloses(REWARDED_VIDEO, "Vungle", "1005", true, true);
    }
}
