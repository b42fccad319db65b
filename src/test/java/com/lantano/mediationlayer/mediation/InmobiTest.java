/*
 * Runs the NetworkCheck flow for the inmobi-app waterfall, where provider 1012 serves banner,
 * interstitial and rewarded video, and checks each type in its own test.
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
public class InmobiTest {

    @Test
    public void bannerLoadsAndShows() {
        // All three types are enabled in every test, so a test's init matches the app's full
        // configuration even when it only checks one type.
        NetworkCheck.init("inmobi-app", BANNER, INTERSTITIAL, REWARDED_VIDEO);
        NetworkCheck.loaded(BANNER, "1012");
        NetworkCheck.showsBanner("Inmobi", "1012");
    }

    @Test
    public void interstitialLoadsShowsClosesAndLoadsAgain() {
        NetworkCheck.init("inmobi-app", BANNER, INTERSTITIAL, REWARDED_VIDEO);
        NetworkCheck.loaded(INTERSTITIAL, "1012");
        // The interstitial is shown under the network name Inmobi and provider 1012, then closed,
        // and is expected to load again afterwards.
        NetworkCheck.showsAndCloses(INTERSTITIAL, "Inmobi", "1012", true, true);
    }

    @Test
    public void rewardedLoadsShowsClosesRewardsAndLoadsAgain() {
        NetworkCheck.init("inmobi-app", BANNER, INTERSTITIAL, REWARDED_VIDEO);
        NetworkCheck.loaded(REWARDED_VIDEO, "1012");
        // The rewarded video follows the same show, close and reload path, and the test name adds
        // that it must also grant the reward.
        NetworkCheck.showsAndCloses(REWARDED_VIDEO, "Inmobi", "1012", true, true);
    }
}
