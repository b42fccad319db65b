/*
 * Runs the shared NetworkCheck flow against the facebook-app waterfall, where provider 1009 serves
 * both banner and interstitial, and checks that each type loads and shows.
 */
package com.lantano.mediationlayer.mediation;

import static com.lantano.mediationlayer.MediationType.BANNER;
import static com.lantano.mediationlayer.MediationType.INTERSTITIAL;

import com.lantano.testing.NetworkCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    @Test
    public void bannerLoadsAndShows() {
        // Each test initializes the same two types itself, so neither test depends on the other
        // having run first.
        NetworkCheck.init("facebook-app", BANNER, INTERSTITIAL);
        NetworkCheck.loaded(BANNER, "1009");
        NetworkCheck.showsBanner("Facebook", "1009");
    }

    @Test
    public void interstitialLoadsShowsClosesAndLoadsAgain() {
        NetworkCheck.init("facebook-app", BANNER, INTERSTITIAL);
        NetworkCheck.loaded(INTERSTITIAL, "1009");
        // The same two true flags are passed for every network in these tests, so the interstitial
        // is shown, closed and expected to load again.
        NetworkCheck.showsAndCloses(INTERSTITIAL, "Facebook", "1009", true, true);
    }
}
