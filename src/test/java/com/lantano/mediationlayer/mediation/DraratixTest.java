/*
 * Checks the rewarded network driven through HyprMediate for "draratix-app". It covers a normal
 * rewarded cycle, the analytics and error reports the SDK posts to the replacement server, and a
 * show started from inside the load callback. Tests run in name order and share the mediation
 * singleton. b_ clears the analytics URL property and does not set it back; c_, which runs after
 * it, checks only mediation events.
 */
package com.lantano.mediationlayer.mediation;

import static com.lantano.mediationlayer.MediationType.REWARDED_VIDEO;
import static com.lantano.testing.TestHost.await;
import static com.lantano.testing.TestHost.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.draratix.mediate.HyprMediate;
import com.google.gson.JsonObject;
import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.delegates.LantanoMediationListener;
import com.lantano.replacement.ReplacementServer;
import com.lantano.testing.NetworkCheck;
import com.lantano.testing.TestHost;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DraratixTest {

    /**
     * Turns each recorded event into "endpoint/event", for example "analytics/ad_displayed",
     * keeping the input order so an index in the result is also an index into the events.
     */
    private static List<String> names(List<JsonObject> events) {
        List<String> names = new ArrayList<>();
        for (JsonObject event : events) {
            names.add(event.get("endpoint").getAsString() + "/" + event.get("event").getAsString());
        }
        return names;
    }

    /**
     * True when any log line under the HyprMediate tag starts with the text; a prefix match, so
     * messages followed by details still count.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HyprMediate")) {
            if (item.msg.startsWith(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void a_rewardedLoadsShowsClosesRewardsAndLoadsAgain() {
        NetworkCheck.init("draratix-app", REWARDED_VIDEO);
        NetworkCheck.loaded(REWARDED_VIDEO, "1015");
        NetworkCheck.showsAndCloses(REWARDED_VIDEO, "Draratix", "1015", true, true);
    }

    @Test
    public void b_theSdksAnalyticsReachTheEndpointsAsJson() {
        ReplacementServer server = TestHost.replacement();
        NetworkCheck.init("draratix-app", REWARDED_VIDEO);
        // the check that loaded it, the show, and the check after the show (posted in any order)
        await("analytics of the show", () -> server.hyprEvents().size() == 8);
        List<String> received = names(server.hyprEvents());
        Collections.sort(received);
        assertEquals(List.of("analytics/ad_displayed", "analytics/ad_finished", "analytics/ad_started",
                "analytics/availability_requested", "analytics/availability_requested",
                "analytics/availability_response_true", "analytics/availability_response_true",
                "analytics/reward_delivered"), received);

        // Finds the ad_displayed post by the position of its name, which works because names()
        // keeps the order, and checks the fields of its body.
        JsonObject displayed = server.hyprEvents().get(names(server.hyprEvents()).indexOf("analytics/ad_displayed")).getAsJsonObject("body");
        assertEquals("HyprMXAdapter", displayed.get("ad_provider_name").getAsString());
        assertEquals("hyprmx", displayed.get("ad_provider_id").getAsString());
        assertEquals("4.1.0", displayed.get("sdk_version").getAsString());
        assertEquals("Android", displayed.get("platform_name").getAsString());
        assertEquals("${keen.ip}", displayed.get("ip_address").getAsString());
        assertEquals(2, displayed.get("adapter_api_version").getAsInt());
        assertEquals("d1str1but0r-t0ken", displayed.get("distributor_id").getAsString());
        assertEquals("ip_geo_info", displayed.getAsJsonObject("keen").getAsJsonArray("addons").get(0).getAsJsonObject().get("output").getAsString());
        assertEquals("REWARDED", server.hyprEvents().get(names(server.hyprEvents()).indexOf("analytics/availability_requested"))
                .getAsJsonObject("body").get("context").getAsString());
        // the endpoint's {"created": n} answer is taken as success
        assertTrue(!logged("Error: Given a POST"));

        // a show with nothing to show reports an error to the error endpoint
        HyprMediate.getInstance().showAd();
        HyprMediate.getInstance().showAd();
        // Only one errors/error entry is awaited for the two calls.
        await("error", () -> names(server.hyprEvents()).contains("errors/error"));

        // with no analytics endpoint, events are dropped with an error log
        int count = server.hyprEvents().size();
        System.clearProperty("hyprmediate.analytics.url");
        HyprMediate.getInstance().checkInventory();
        await("dropped", () -> logged("Error: Reporting endpoint unavailable."));
        assertEquals(count, server.hyprEvents().size());
    }

    @Test
    public void c_aShowInTheLoadCallbackIsSentAsASuccessfulLoad() {
        TestHost.Recorder recorder = NetworkCheck.init("draratix-app", REWARDED_VIDEO);
        Activity activity = TestHost.activity();
        // Shows the rewarded video as soon as that type loads and removes itself first, so the
        // load that follows the close does not start a second show.
        LantanoMediation.INSTANCE.addListener(new LantanoMediationListener() {
            @Override
            public void onMediationTypeLoad(MediationType mediationType) {
                if (mediationType == REWARDED_VIDEO) {
                    LantanoMediation.INSTANCE.removeListener(this);
                    LantanoMediation.INSTANCE.showRewardedVideo(activity, "in-load");
                }
            }
        });
        // Starts a new availability check, whose load fires the listener above.
        HyprMediate.getInstance().checkInventory();
        await("the show in the load callback", () -> recorder.has("onClose REWARDED_VIDEO Draratix in-load"));
        // the load that the app showed at once, and the load after its close, carry its extra
        await("REQUEST_SUCCESSFUL", () -> events("event", "1", "type", "4", "provider", "1015", "tag", "in-load").size() == 2);
        // No failed-request event carries the tag.
        assertEquals(0, events("event", "2", "provider", "1015", "tag", "in-load").size());
    }
}
