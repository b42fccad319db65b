package com.lantano.mediationlayer.mediation;

import static com.lantano.mediationlayer.MediationType.BANNER;
import static com.lantano.mediationlayer.MediationType.INTERSTITIAL;

import com.lantano.testing.NetworkCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MopubTest {

    @Test
    public void bannerLoadsAndShows() {
        NetworkCheck.init("mopub-app", BANNER, INTERSTITIAL);
        NetworkCheck.loaded(BANNER, "1016");
        NetworkCheck.showsBanner("Mopub", "1016");
    }

    @Test
    public void interstitialLoadsShowsClosesAndLoadsAgain() {
        NetworkCheck.init("mopub-app", BANNER, INTERSTITIAL);
        NetworkCheck.loaded(INTERSTITIAL, "1016");
        NetworkCheck.showsAndCloses(INTERSTITIAL, "Mopub", "1016", true, true);
    }
}
