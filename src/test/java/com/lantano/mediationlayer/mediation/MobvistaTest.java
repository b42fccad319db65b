/*
 * Runs the NetworkCheck flow for the mobvista-app waterfall, where provider 1014 serves
 * interstitial and rewarded video, and checks that each shows, closes and loads again.
 */
package com.lantano.mediationlayer.mediation;

import static com.lantano.mediationlayer.MediationType.INTERSTITIAL;
import static com.lantano.mediationlayer.MediationType.REWARDED_VIDEO;

import com.lantano.testing.NetworkCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobvistaTest {

    @Test
    public void interstitialLoadsShowsClosesAndLoadsAgain() {
        NetworkCheck.init("mobvista-app", INTERSTITIAL, REWARDED_VIDEO);
        // The type must first be reported loaded for 1014, or showsAndCloses would have nothing to
        // show.
        NetworkCheck.loaded(INTERSTITIAL, "1014");
        NetworkCheck.showsAndCloses(INTERSTITIAL, "Mobvista", "1014", true, true);
    }

    @Test
    public void rewardedLoadsShowsClosesRewardsAndLoadsAgain() {
        NetworkCheck.init("mobvista-app", INTERSTITIAL, REWARDED_VIDEO);
        NetworkCheck.loaded(REWARDED_VIDEO, "1014");
        // Rewarded video is checked the same way, with the reward expected as part of the close.
        NetworkCheck.showsAndCloses(REWARDED_VIDEO, "Mobvista", "1014", true, true);
    }
}
