/*
 * Feeds hand-made panel responses through Request.getMediations and checks the per-type config
 * lists it builds, including how mixed mode, a non-ok status, malformed JSON and bad entries are
 * handled. Two tests also pass the lists to an adapter's setUp with the class table for that type,
 * and compare which entries the adapter keeps.
 */
package com.lantano.mediationlayer.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lantano.mediationlayer.adapters.BannerMediationAdapter;
import com.lantano.mediationlayer.adapters.InterstitialMediationAdapter;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.adapters.models.Mediations;
import com.lantano.mediationlayer.mediation.base.ClazzesMediation;
import com.lantano.mediationlayer.mediation.base.Mediation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The panel's waterfall as LantanoMediation reads it and sets up its adapters. */
@RunWith(RobolectricTestRunner.class)
public class WaterfallTest {

    /**
     * Builds a panel answer with the given mixed flag and raw JSON entry text for the banner,
     * interstitial and inter-video lists. Video and rewarded lists are always empty and every
     * rnd_perc is 0, so the tests only vary what they assert on.
     */
    private static String panel(boolean mixed, String banner, String inter, String interVideo) {
        return "{\"status\":\"ok\",\"panel_v\":\"7\",\"waterfall_uid\":\"w1\",\"mixed\":" + mixed + ","
                + "\"wn_4_dsp\":{\"banner\":\"b\",\"interstitial\":\"i\",\"video\":\"v\",\"rewardedVideo\":\"r\",\"inter-video\":\"iv\"},"
                + "\"rnd_perc\":{\"banner\":0,\"interstitial\":0,\"video\":0,\"rewardedVideo\":0,\"inter-video\":0},"
                + "\"data\":{\"banner\":[" + banner + "],\"interstitial\":[" + inter + "],\"video\":[],"
                + "\"rewardedVideo\":[],\"inter-video\":[" + interVideo + "]}}";
    }

    /**
     * Collects getName() from each adapter item, in order, to compare what setUp kept against the
     * config list.
     */
    private static List<Integer> names(List<? extends Mediation> mediations) {
        List<Integer> names = new ArrayList<>();
        for (Mediation mediation : mediations) {
            names.add(mediation.getName());
        }
        return names;
    }

    /**
     * Collects getName() from each parsed config, in order, to check parsing before any adapter is
     * involved.
     */
    private static List<Integer> configNames(List<Config> configs) {
        List<Integer> names = new ArrayList<>();
        for (Config config : configs) {
            names.add(config.getName());
        }
        return names;
    }

    @Test
    public void panelWaterfallSetsUpTheConfiguredLantanoEntriesInOrder() throws IOException {
        // The banner list mixes ids 1010, 2, 1001 and 1011, and the interstitial entry gives its
        // name as the string "1001".
        Mediations mediations = Request.getMediations("app", "v1", panel(false,
                "{\"name\":1010,\"id\":\"a\"},{\"name\":2,\"id\":\"x\"},{\"name\":1001,\"bundle\":\"b\"},{\"name\":1011,\"id\":\"c\"}",
                "{\"name\":\"1001\",\"bundle\":\"b\"}", ""));

        BannerMediationAdapter banners = new BannerMediationAdapter();
        // setUp gets the banner class table, so config entries with no class in that table are not
        // turned into items.
        banners.setUp(ClazzesMediation.getBannerClazzes(), mediations.getMediationBanners(), mediations.getRnd().getBannerRnd());

        // Parsing keeps all four banner entries in panel order, including 2.
        assertEquals(List.of(1010, 2, 1001, 1011), configNames(mediations.getMediationBanners()));
        // The adapter keeps 1010, 1001 and 1011 in the same order and drops 2.
        assertEquals(List.of(1010, 1001, 1011), names(banners.getItems()));
        // The quoted "1001" still parses to the number 1001.
        assertEquals(List.of(1001), configNames(mediations.getMediationInterstitials()));
        // Index 2 is the 1001 entry, whose extra bundle field stays readable from the config.
        assertEquals("b", mediations.getMediationBanners().get(2).get("bundle"));
    }

    @Test
    public void mixedModeFillsTheInterstitialSlotFromInterVideo() throws IOException {
        // The interstitial list holds 1001 and inter-video holds 1011, so the result shows which
        // list mixed mode takes.
        Mediations mediations = Request.getMediations("app", "v1", panel(true,
                "", "{\"name\":1001,\"bundle\":\"i\"}", "{\"name\":1011,\"id\":\"c\"}"));

        InterstitialMediationAdapter inters = new InterstitialMediationAdapter();
        // The adapter is set up with the inter-video class table and rnd, to match the list that
        // mixed mode puts in the interstitial slot.
        inters.setUp(ClazzesMediation.getInterVideoClazzes(), mediations.getMediationInterstitials(), mediations.getRnd().getInterVideoRnd());

        assertTrue(mediations.isMixed());
        // With mixed true, the interstitial list is 1011 from inter-video, and the 1001
        // interstitial entry is not used.
        assertEquals(List.of(1011), configNames(mediations.getMediationInterstitials()));
        assertEquals(List.of(1011), names(inters.getItems()));
        // The video list is empty, as panel() always sends it.
        assertTrue(mediations.getMediationVideos().isEmpty());
    }

    @Test
    public void statusOtherThanOkGivesEmptyListsAndMalformedJsonThrows() throws IOException {
        // A status other than ok is not an error: the call returns normally and every list is
        // empty.
        Mediations mediations = Request.getMediations("app", "v1", "{\"status\":\"error\",\"message\":\"unknown app\"}");
        assertTrue(mediations.getMediationBanners().isEmpty());
        assertTrue(mediations.getMediationInterstitials().isEmpty());

        try {
            // Truncated JSON must throw IOException.
            Request.getMediations("app", "v1", "{\"status\":");
            // This AssertionError is outside what the catch block handles, so it fails the test if
            // the parse returns normally.
            throw new AssertionError("malformed JSON was accepted");
        } catch (IOException expected) {
            // the panel's answer could not be read
        }
    }

    @Test
    public void entryWithoutNameIsDroppedAndANonNumericNameEndsTheList() throws IOException {
        // Entries in order: one with no name, 1001, one named "admob", then 1010.
        Mediations mediations = Request.getMediations("app", "v1", panel(false,
                "{\"id\":\"a\"},{\"name\":1001,\"bundle\":\"b\"},{\"name\":\"admob\"},{\"name\":1010,\"id\":\"c\"}",
                "", ""));

        // Only 1001 is left: the nameless entry is skipped, and parsing stops at the non-numeric
        // name, which also drops the 1010 after it.
        assertEquals(List.of(1001), configNames(mediations.getMediationBanners()));
    }
}
