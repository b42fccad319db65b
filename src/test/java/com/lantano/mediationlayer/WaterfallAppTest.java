/*
 * Walks the waterfall of "waterfall-app", where some entries do not fill. a_ inits and checks the
 * first walk; b_ runs after it in name order and relies on the singleton and the events a_ left,
 * then asks fetch to walk again and counts ad requests per type. Event codes follow the labels
 * used here: 1 a successful request, 2 a failed one, 3 a walk that ends with nothing filled.
 */
package com.lantano.mediationlayer;

import static com.lantano.testing.TestHost.await;
import static com.lantano.testing.TestHost.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lantano.testing.TestHost;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;


/** An app whose waterfall meets no-fills: the walk moves on, and fetch walks again what is not loaded. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WaterfallAppTest {

    @Test
    public void a_noFillMovesToTheNextEntryAndAnEmptyEndSendsRequestAnFail() throws Exception {
        TestHost.replacement();
        TestHost.Recorder recorder = new TestHost.Recorder();
        LantanoMediation.INSTANCE.addListener(recorder);

        LantanoMediation.INSTANCE.init(TestHost.activity(), "waterfall-app");
        // One event 3 marks the video walk reaching its end; the interstitial load is awaited on
        // its own because the two walks finish independently.
        await("video waterfall to end", () -> events("event", "3").size() == 1);
        await("interstitial load", () -> recorder.has("onMediationTypeLoad INTERSTITIAL"));

        // interstitial: the cross campaign has ended, the general network fills
        assertEquals(1, events("event", "2", "type", "2", "provider", "1010").size());
        assertEquals(1, events("event", "1", "type", "2", "provider", "1001").size());
        // video: both entries fail, then one REQUEST_AN_FAIL with provider -1
        await("two video failures", () -> events("event", "2", "type", "3").size() == 2);
        // The end event carries provider -1 because no entry filled; video is not loaded and no
        // load of it is reported.
        assertEquals(1, events("event", "3", "type", "3", "provider", "-1").size());
        assertFalse(LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.VIDEO));
        assertFalse(recorder.has("onMediationTypeLoad VIDEO"));
    }

    @Test
    public void b_fetchWalksAgainOnlyTheEntriesNotLoaded() throws Exception {
        Activity activity = TestHost.activity();
        // Waiting for the first walk again keeps b_ from counting before a_'s walk has ended.
        await("first walk", () -> events("event", "3").size() == 1);
        int interstitials = TestHost.adRequests("2");
        int banners = TestHost.adRequests("1");
        int videos = TestHost.adRequests("3");

        // Fetching only VIDEO walks both of its entries again: one more walk end and two more
        // video requests.
        LantanoMediation.INSTANCE.fetch(activity, MediationType.VIDEO);
        await("second walk", () -> events("event", "3").size() == 2);
        assertEquals(videos + 2, TestHost.adRequests("3"));

        // A fetch with no type walks every type: video gains two more requests, for four in all
        // since the snapshot.
        LantanoMediation.INSTANCE.fetch(activity);
        await("third walk", () -> events("event", "3").size() == 3);
        assertEquals(videos + 4, TestHost.adRequests("3"));
        // the interstitial's unfilled cross entry is asked again, its loaded general entry is not
        assertEquals(interstitials + 1, TestHost.adRequests("2"));
        // The banner request count does not change.
        assertEquals(banners, TestHost.adRequests("1"));
        assertTrue(LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.INTERSTITIAL));
    }
}
