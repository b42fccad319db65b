/*
 * Drives the checks every adapter test shares through the LantanoMediation singleton. init must
 * run first: it starts the replacement server, builds the activity that the other checks hand to
 * the SDK, and registers both listeners before the SDK starts. Each check then makes one SDK call
 * and awaits strings in the shared Recorder or panel events via TestHost. The recorded state is
 * static and is never cleared within a JVM.
 */
package com.lantano.testing;

import static com.lantano.testing.TestHost.await;
import static com.lantano.testing.TestHost.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.delegates.LantanoMediationListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The jobs every ad network adapter shares, run through LantanoMediation against an app of the
 * replacement whose waterfall holds that network: load, show, close, reward, load again.
 */
public final class NetworkCheck {

    /**
     * Indexed by MediationType.ordinal(): ordinal 0 gives "1" and ordinal 3 gives "4". This relies
     * on the enum's order, and a fifth constant would index past the end.
     */
    private static final String[] BACKEND_TYPES = {"1", "2", "3", "4"};

    private static final TestHost.Recorder recorder = new TestHost.Recorder();
    /**
     * Null until the first init, which uses it as its once-per-JVM flag; the other checks pass it
     * to the SDK.
     */
    private static Activity activity;
    /** Whether the type still counted as loaded when its close was reported, e.g. "VIDEO false". */
    private static final List<String> loadedAtClose = Collections.synchronizedList(new ArrayList<String>());

    private NetworkCheck() {
    }

    /** Inits the app once per JVM; each type must load and be reported to the panel. */
    public static TestHost.Recorder init(String appId, MediationType... types) {
        if (activity == null) {
            TestHost.replacement();
            activity = TestHost.activity();
            LantanoMediation.INSTANCE.addListener(recorder);
            LantanoMediation.INSTANCE.addListener(new LantanoMediationListener() {
                @Override
                public void onClose(MediationType type, String network, String extra) {
                    // Reads the loaded state while the close is being reported, e.g. "VIDEO
                    // false", for showsAndCloses to check.
                    loadedAtClose.add(type + " " + LantanoMediation.INSTANCE.isAdTypeLoaded(type));
                }
            });
            LantanoMediation.INSTANCE.init(activity, appId);
        }
        // Runs on every call, so a later init with another appId only waits. A load recorded
        // earlier satisfies the wait at once.
        for (MediationType type : types) {
            await(type + " load", () -> recorder.has("onMediationTypeLoad " + type));
        }
        return recorder;
    }

    /** The type loaded, and the panel got REQUEST_SUCCESSFUL for it from the provider. */
    public static void loaded(MediationType type, String provider) {
        // Checked without waiting, so the type must already have loaded, as init's wait ensures.
        assertTrue(LantanoMediation.INSTANCE.isAdTypeLoaded(type));
        await(type + " REQUEST_SUCCESSFUL", () -> !events("event", "1", "type", BACKEND_TYPES[type.ordinal()],
                "provider", provider).isEmpty());
    }

    /** showBanner reports onShow with the network's name and a SHOW event. */
    public static void showsBanner(String network, String provider) {
        // The extra tags this show alone. Both counts of exactly 1 fail if the banner check runs
        // twice for one network in the same JVM.
        String extra = network + "-banner";
        LantanoMediation.INSTANCE.showBanner(activity, extra);
        await("banner onShow", () -> recorder.count("onShow BANNER " + network + " " + extra) == 1);
        await("banner SHOW", () -> events("event", "4", "type", "1", "provider", provider, "tag", extra).size() == 1);
        LantanoMediation.INSTANCE.hideBanner(activity);
    }

    /**
     * The show reports onShow, a SHOW event where the adapter sends one, onClose (then onReward
     * for a rewarded video), the shown ad is used up at its close, and the type loads again where
     * the adapter reloads.
     */
    public static void showsAndCloses(MediationType type, String network, String provider, boolean showEvent, boolean reloads) {
        String extra = network + "-" + type;
        switch (type) {
            case INTERSTITIAL:
                LantanoMediation.INSTANCE.showInterstitial(activity, extra);
                break;
            case VIDEO:
                LantanoMediation.INSTANCE.showVideo(activity, extra);
                break;
            // Every other type, BANNER included, goes to showRewardedVideo.
            default:
                LantanoMediation.INSTANCE.showRewardedVideo(activity, extra);
                break;
        }
        String close = "onClose " + type + " " + network + " " + extra;
        await(type + " close", () -> recorder.has(close));
        // The close listener added in init appends on each close, so the last entry belongs to
        // this close: type VIDEO must give "VIDEO false".
        assertEquals("a shown ad is used up", type + " false", loadedAtClose.get(loadedAtClose.size() - 1));
        assertTrue(recorder.has("onShow " + type + " " + network + " " + extra + " {}"));
        assertTrue(recorder.calls.indexOf("onShow " + type + " " + network + " " + extra + " {}") < recorder.calls.indexOf(close));
        if (type == MediationType.REWARDED_VIDEO) {
            // onReward must be the entry right after onClose, not merely later.
            assertTrue(recorder.calls.indexOf(close) + 1 == recorder.calls.indexOf("onReward " + type + " " + network + " " + extra));
        }
        if (showEvent) {
            await(type + " SHOW", () -> events("event", "4", "type", BACKEND_TYPES[type.ordinal()], "provider", provider, "tag", extra).size() == 1);
        }
        if (reloads) {
            await(type + " reload", () -> LantanoMediation.INSTANCE.isAdTypeLoaded(type));
        }
    }
}
