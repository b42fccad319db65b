/*
 * Checks "admob-app" through NetworkCheck with BANNER and INTERSTITIAL, each loaded by provider
 * "1002". The banner is only checked for showing, while the interstitial is also closed and then
 * loaded again. Each test inits on its own.
 */
package com.lantano.mediationlayer.mediation;

import static com.lantano.mediationlayer.MediationType.BANNER;
import static com.lantano.mediationlayer.MediationType.INTERSTITIAL;

import com.lantano.testing.NetworkCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdmobTest {

    @Test
    public void bannerLoadsAndShows() {
        NetworkCheck.init("admob-app", BANNER, INTERSTITIAL);
        NetworkCheck.loaded(BANNER, "1002");
        NetworkCheck.showsBanner("Admob", "1002");
    }

    @Test
    public void interstitialLoadsShowsClosesAndLoadsAgain() {
        NetworkCheck.init("admob-app", BANNER, INTERSTITIAL);
        NetworkCheck.loaded(INTERSTITIAL, "1002");
        NetworkCheck.showsAndCloses(INTERSTITIAL, "Admob", "1002", true, true);
    }
}
