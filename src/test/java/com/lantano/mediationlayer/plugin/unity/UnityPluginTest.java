/*
 * Drives UnityPlugin, the entry point a Unity game uses, and checks that its listener gets type
 * ordinals, networks, tags and banner sizes as the plain values a Unity game receives. The tests
 * share one static player activity and one Game listener, and run in name order, a to d. Test a
 * must come first because it checks the state before init, and player() initializes only once for
 * all of them.
 */
package com.lantano.mediationlayer.plugin.unity;

import static com.lantano.testing.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.replacement.ReplacementServer;
import com.lantano.testing.TestHost;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The bridge a Unity game calls, with the game's listener getting ordinals (unity-app). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UnityPluginTest {

    /** What a Unity game's listener receives, as text. */
    private static final class Game implements UnityPlugin.UnityPluginListener {
        /**
         * Synchronized because callbacks can be added while the test thread reads the list in
         * await and the assertions.
         */
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public void onInit(boolean status) {
            // Every callback becomes one line of text, so tests can compare exact strings or match
            // them with a regex.
            calls.add("onInit " + status);
        }

        @Override
        public void onMediationTypeLoad(int mediationTypeIndex) {
            calls.add("onMediationTypeLoad " + mediationTypeIndex);
        }

        @Override
        public void onShow(int mediationTypeIndex, String network, String tag, int width, int height) {
            calls.add("onShow " + mediationTypeIndex + " " + network + " " + tag + " " + width + "x" + height);
        }

        @Override
        public void onError(String error, int mediationTypeIndex, String tag) {
            calls.add("onError " + error + " " + mediationTypeIndex + " " + tag);
        }

        @Override
        public void onClose(int mediationTypeIndex, String network, String tag) {
            calls.add("onClose " + mediationTypeIndex + " " + network + " " + tag);
        }

        @Override
        public void onClick(int mediationTypeIndex, String network, String tag) {
            calls.add("onClick " + mediationTypeIndex + " " + network + " " + tag);
        }

        @Override
        public void onReward(int mediationTypeIndex, String network, String tag) {
            calls.add("onReward " + mediationTypeIndex + " " + network + " " + tag);
        }
    }

    /**
     * A single listener shared by every test; test a swaps it out and puts it back at the end.
     */
    private static final Game game = new Game();
    private static Activity player;

    /**
     * Starts the replacement server, builds a UnityPlayerActivity and inits the plugin on the
     * first call only; later calls return the same activity.
     */
    private static Activity player() {
        if (player == null) {
            TestHost.replacement();
            player = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
            UnityPlugin.init(player, "unity-app", game);
            // Four calls means onInit and the three type loads that test a lists, so every test
            // starts with those types loaded.
            await("loads", () -> game.calls.size() == 4);
        }
        return player;
    }

    @Test
    public void a_initDeliversOnInitAndLoadsAsOrdinalsAndSetListenerOnlyReRegisters() {
        Game before = new Game();
        // Setting a listener before init must not initialize the layer or send a panel request.
        UnityPlugin.setListener(before);
        assertFalse(LantanoMediation.INSTANCE.isInitialized());
        assertTrue(TestHost.replacement().panelRequests().isEmpty());

        player();
        assertEquals("onInit true", game.calls.get(0));
        assertTrue(game.calls.containsAll(List.of("onMediationTypeLoad 0", "onMediationTypeLoad 1", "onMediationTypeLoad 3")));
        // init was given game, so the listener set earlier gets nothing.
        assertTrue(before.calls.isEmpty());

        Game after = new Game();
        // Swapping the listener after init reroutes the rewarded callbacks to the new one.
        UnityPlugin.setListener(after);
        UnityPlugin.showRewardedVideo(player, "swap");
        await("the new listener", () -> after.calls.contains("onReward 3 Applovin swap"));
        // Still one panel request, so setListener did not start another init.
        assertEquals(1, TestHost.replacement().panelRequests().size());
        // game is put back for the later tests, which read game.calls.
        UnityPlugin.setListener(game);
    }

    @Test
    public void b_showsDeliverTheirCallbacksWithOrdinalsAndBannerSizes() {
        Activity player = player();
        UnityPlugin.showBanner(player, "menu");
        // The banner's onShow must carry a positive width and height, for example "onShow 0
        // Lantano menu 320x50".
        await("banner", () -> game.calls.stream().anyMatch(call -> call.matches("onShow 0 Lantano menu [1-9]\\d*x[1-9]\\d*")));
        UnityPlugin.hideBanner(player);

        await("rewarded loaded", () -> UnityPlugin.isAdTypeLoaded(3));
        UnityPlugin.showRewardedVideo(player, "coins");
        // The second show is asked for while the first is still playing.
        UnityPlugin.showRewardedVideo(player, "coins");
        // Checked without waiting, so the No ads available error for the second show must already
        // have been delivered.
        assertTrue(game.calls.contains("onError No ads available 3 coins"));
        await("reward", () -> game.calls.contains("onReward 3 Applovin coins"));
        // Rewarded shows report a size of 0x0.
        int show = game.calls.indexOf("onShow 3 Applovin coins 0x0");
        assertTrue(show >= 0);
        // The close comes right after the show, and the reward right after the close.
        assertEquals("onClose 3 Applovin coins", game.calls.get(show + 1));
        assertEquals("onReward 3 Applovin coins", game.calls.get(show + 2));
    }

    @Test
    public void c_isAdTypeLoadedAnswersFalsePastTheTypes() {
        player();
        // Ordinal 0 stays loaded after test b hid the banner.
        assertTrue(UnityPlugin.isAdTypeLoaded(0));
        // Ordinal 2 is never among the loads that init reports, so it is false.
        assertFalse(UnityPlugin.isAdTypeLoaded(2));
        // Ordinal 5 is past the last type and gets false, not an exception.
        assertFalse(UnityPlugin.isAdTypeLoaded(5));
    }

    @Test
    public void d_fetchWithAnOrdinalFetchesThatType() {
        Activity player = player();
        ReplacementServer server = TestHost.replacement();
        // Baselines are taken for the "3" request count and for all ad requests, since earlier
        // tests already made some.
        int videos = TestHost.adRequests("3");
        int all = server.adRequests().size();

        UnityPlugin.fetch(player, 2);
        await("video fetched", () -> TestHost.adRequests("3") == videos + 1);
        // Exactly one more request overall, so fetch asked for only the ordinal it was given.
        assertEquals(all + 1, server.adRequests().size());
    }
}
