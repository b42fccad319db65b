/*
 * Inits a "mixed-app" configuration and checks that its first ad request goes to the campaign
 * assets endpoint carrying the custom network's parameters. A video show is then served by that
 * network's interstitial screen and reported as an INTERSTITIAL show, with a SHOW event for
 * provider 1011.
 */
package com.lantano.mediationlayer;

import static com.lantano.testing.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lantano.adsmobusi2.AdsInterstitialActivity;
import com.lantano.testing.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MixedModeTest {

    @Test
    public void mixedModeRoutesVideoToTheCustomNetworksInterstitial() throws Exception {
        TestHost.replacement();
        TestHost.Recorder recorder = new TestHost.Recorder();
        // The recorder is added before init so that the interstitial load init causes is seen.
        LantanoMediation.INSTANCE.addListener(recorder);
        Activity activity = TestHost.activity();
        LantanoMediation.INSTANCE.init(activity, "mixed-app");
        await("load", () -> recorder.has("onMediationTypeLoad INTERSTITIAL"));

        // The first recorded ad request is the one that load made; each field must match the app's
        // configuration served by the replacement server.
        Map<String, String> request = TestHost.replacement().adRequests().get(0);
        assertEquals("/campaign-get-assets", request.get("endpoint"));
        assertEquals("1011", request.get("idnetwork"));
        assertEquals("hash-example-game", request.get("hashapp"));
        assertEquals("cmpg-custom", request.get("hashcmpg"));
        assertEquals("4.2", request.get("ecpm"));

        // Asked for a video, the mediation opens AdsInterstitialActivity, and onShow names the
        // type as INTERSTITIAL, not VIDEO.
        LantanoMediation.INSTANCE.showVideo(activity, "mixed");
        assertTrue(TestHost.openStarted(activity).get() instanceof AdsInterstitialActivity);
        await("onShow", () -> recorder.has("onShow INTERSTITIAL Lantano Custom mixed {}"));
        await("SHOW event", () -> TestHost.events("event", "4", "provider", "1011", "wn_4_dsp", "wiv-mixed").size() == 1);
    }
}
