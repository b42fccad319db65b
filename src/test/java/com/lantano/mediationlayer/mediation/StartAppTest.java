/*
 * Runs the NetworkCheck flow for the startapp-app waterfall, where provider 1013 serves banner,
 * interstitial and rewarded video, and checks each type separately.
 */
package com.lantano.mediationlayer.mediation;

import static com.lantano.mediationlayer.MediationType.BANNER;
import static com.lantano.mediationlayer.MediationType.INTERSTITIAL;
import static com.lantano.mediationlayer.MediationType.REWARDED_VIDEO;

import com.lantano.testing.NetworkCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void bannerLoadsAndShows() {
        // Every test enables all three types, matching the app's configuration, and then checks
        // just one of them.
        NetworkCheck.init("startapp-app", BANNER, INTERSTITIAL, REWARDED_VIDEO);
        NetworkCheck.loaded(BANNER, "1013");
        // A loaded banner must show under the network name StartApp with provider 1013.
        NetworkCheck.showsBanner("StartApp", "1013");
    }

    @Test
    public void interstitialLoadsShowsClosesAndLoadsAgain() {
        NetworkCheck.init("startapp-app", BANNER, INTERSTITIAL, REWARDED_VIDEO);
        NetworkCheck.loaded(INTERSTITIAL, "1013");
        // The interstitial is shown, closed and expected to load again for 1013.
        NetworkCheck.showsAndCloses(INTERSTITIAL, "StartApp", "1013", true, true);
    }

    @Test
    public void rewardedLoadsShowsClosesRewardsAndLoadsAgain() {
        NetworkCheck.init("startapp-app", BANNER, INTERSTITIAL, REWARDED_VIDEO);
        NetworkCheck.loaded(REWARDED_VIDEO, "1013");
        // Rewarded video goes through the same cycle, and the test name adds that a reward is
        // expected before it loads again.
        NetworkCheck.showsAndCloses(REWARDED_VIDEO, "StartApp", "1013", true, true);
    }
}
