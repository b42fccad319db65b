/*
 * The SDK is the singleton LantanoMediation.INSTANCE and one init lasts for the JVM, so the tests
 * run in name order: a_ rejects an empty id while nothing is initialized, then b_ initializes for
 * real. Both start from TestHost.replacement and read its panel requests and events. b_ registers
 * a recorder and a main-thread probe before init and waits with await rather than fixed sleeps.
 */
package com.lantano.mediationlayer;

import static com.lantano.testing.TestHost.await;
import static com.lantano.testing.TestHost.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.lantano.mediationlayer.delegates.LantanoMediationListener;
import com.lantano.replacement.ReplacementServer;
import com.lantano.testing.TestHost;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Init of the example app against the replacement panel and ad server (one init per JVM). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InitTest {

    @Test
    public void a_emptyAppIdThrowsAndSendsNothing() throws Exception {
        ReplacementServer server = TestHost.replacement();
        try {
            // An empty id must be rejected before anything is sent.
            LantanoMediation.INSTANCE.init(TestHost.activity(), "");
            throw new AssertionError("an empty app id was accepted");
        } catch (IllegalArgumentException expected) {
            assertEquals("id cannot be empty", expected.getMessage());
        }
        // Gives work on another thread time to reach the server before the test asserts that
        // nothing did.
        Thread.sleep(200);
        assertTrue(server.panelRequests().isEmpty());
        assertTrue(server.events().isEmpty());
        // The rejected call leaves the SDK uninitialized, so b_ can still init.
        assertFalse(LantanoMediation.INSTANCE.isInitialized());
    }

    @Test
    public void b_initLoadsTheWaterfallAndReportsEachLoadToThePanel() throws Exception {
        ReplacementServer server = TestHost.replacement();
        TestHost.Recorder recorder = new TestHost.Recorder();
        LantanoMediation.INSTANCE.addListener(recorder);
        Activity activity = TestHost.activity();
        List<Boolean> onMainThread = new ArrayList<>();
        LantanoMediation.INSTANCE.addListener(new LantanoMediationListener() {
            @Override
            public void onInit(boolean success) {
                // True when onInit runs on the main looper's thread.
                onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });

        LantanoMediation.INSTANCE.init(activity, "example-app");
        // Three, not four: REWARDED_VIDEO stays unloaded, as checked below.
        await("three loads", () -> recorder.count("onMediationTypeLoad") == 3);

        assertEquals("onInit true", recorder.calls.get(0));
        // on the main thread, where the app may act on it at once
        assertEquals("[true]", onMainThread.toString());
        assertTrue(recorder.has("onMediationTypeLoad BANNER"));
        assertTrue(recorder.has("onMediationTypeLoad INTERSTITIAL"));
        assertTrue(recorder.has("onMediationTypeLoad VIDEO"));
        assertTrue(LantanoMediation.INSTANCE.isInitialized());
        assertTrue(LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.BANNER));
        assertTrue(LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.INTERSTITIAL));
        assertTrue(LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.VIDEO));
        assertFalse(LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.REWARDED_VIDEO));
        // Exactly one panel request, carrying the app id.
        assertEquals("[example-app]", server.panelRequests().toString());

        // "event" 1 is REQUEST_SUCCESSFUL's code, and there is one load event per loaded format.
        await("three load events", () -> events("event", "1").size() == 3);
        // "type" 2 is backend format 2, values()[1] of AdType, INTERSTITIAL; "provider" 1010 is
        // NetworkType.CROSS.
        Map<String, String> crossInterstitial = events("event", "1", "type", "2").get(0);
        assertEquals("1010", crossInterstitial.get("provider"));
        assertEquals("wi-example", crossInterstitial.get("wn_4_dsp"));
        assertEquals("wf-example-1", crossInterstitial.get("waterfall_uid"));
        assertEquals("2026-12-01", crossInterstitial.get("panel_v"));
        assertEquals("cmpg-spring", crossInterstitial.get("hashcmpg"));
        assertEquals("example-app", crossInterstitial.get("app"));
        assertEquals("AND-v1.14.1", crossInterstitial.get("SDK-version"));
        // Types 1 and 3 are BANNER and VIDEO, both from provider 1001, NetworkType.GENERAL.
        assertEquals(1, events("event", "1", "type", "1", "provider", "1001").size());
        assertEquals(1, events("event", "1", "type", "3", "provider", "1001").size());
    }
}
