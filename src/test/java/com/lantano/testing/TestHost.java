/*
 * Shared test support: one lazily started replacement server per JVM, a Robolectric activity, a
 * polling wait that drives the main looper, queries over what the server recorded, and a listener
 * that turns SDK callbacks into strings. replacement() is the entry point, and events() and
 * adRequests() also start the server if nothing has yet. Checks typically trigger an SDK call,
 * then await a condition built from Recorder or events().
 */
package com.lantano.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.models.Info;
import com.lantano.mediationlayer.delegates.LantanoMediationListener;
import com.lantano.replacement.ReplacementServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the tests share: the replacement server, an app activity, waiting, and a listener that records. */
public final class TestHost {

    private static ReplacementServer server;

    private TestHost() {
    }

    /** One replacement per JVM (surefire forks one per test class), with the SDK pointed at it. */
    public static synchronized ReplacementServer replacement() {
        // Lazy and synchronized, so concurrent first calls start one server. A failed start leaves
        // server null, and the next call tries again.
        if (server == null) {
            try {
                server = ReplacementServer.start(ReplacementServer.DEFAULT_DATA);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // Copied as system properties before returning, so a caller that starts the SDK
            // afterwards finds them.
            for (Map.Entry<String, String> setting : server.settings().entrySet()) {
                System.setProperty(setting.getKey(), setting.getValue());
            }
        }
        return server;
    }

    public static Activity activity() {
        // setup() takes the activity through create, start and resume; each call builds a new one.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the screen that the activity started last, as the system would. */
    public static ActivityController<? extends Activity> openStarted(Activity from) throws ClassNotFoundException {
        // Robolectric removes the intent it hands back, so calling again gives another started
        // intent, or null when none is left.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        // asSubclass throws ClassCastException when the started class is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * Runs the main looper until the condition holds, for 15 s at most; the looper's clock moves
     * on with the time waited, so delayed tasks (the SDK's timeouts) run too.
     */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked before any looper work, so a condition that already holds
        // returns after a single idle.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Each round advances the looper clock 20 ms and runs what falls due, then sleeps 20
            // ms so other threads get time. Within the 15 s limit that is up to about 750 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs tasks already due without moving the clock, so callbacks posted by the step that
        // met the condition are not left pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The panel's recorded events whose form has the given pairs (key, value, key, value, …). */
    public static List<Map<String, String>> events(String... pairs) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> event : replacement().events()) {
            boolean match = true;
            // pairs needs an even length; an odd one throws ArrayIndexOutOfBoundsException, and no
            // pairs matches every event. A key the form lacks gives null, so that pair fails:
            // ("event", "4", "type", "1") keeps only forms with both.
            for (int i = 0; i < pairs.length; i += 2) {
                match &= pairs[i + 1].equals(event.get(pairs[i]));
            }
            if (match) {
                found.add(event);
            }
        }
        return found;
    }

    /** How many ad requests of the backend format ("1" banner to "4" rewarded) the ad server got. */
    public static int adRequests(String format) {
        int count = 0;
        for (Map<String, String> request : replacement().adRequests()) {
            // A request without a format counts as no match.
            count += format.equals(request.get("format")) ? 1 : 0;
        }
        return count;
    }

    /** Records each callback as text, e.g. "onShow BANNER Lantano TEST {width=320, height=50}". */
    public static final class Recorder extends LantanoMediationListener {
        /**
         * The list is synchronized, but iteration must still hold its lock, as count does.
         */
        public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

        public boolean has(String call) {
            return calls.contains(call);
        }

        /**
         * Counts entries starting with prefix: "onShow BANNER N N-banner" counts that show
         * whatever info follows.
         */
        public int count(String prefix) {
            int count = 0;
            synchronized (calls) {
                for (String call : calls) {
                    count += call.startsWith(prefix) ? 1 : 0;
                }
            }
            return count;
        }

        @Override
        public void onInit(boolean success) {
            calls.add("onInit " + success);
        }

        @Override
        public void onMediationTypeLoad(MediationType mediationType) {
            calls.add("onMediationTypeLoad " + mediationType);
        }

        @Override
        public void onShow(MediationType mediationType, String network, String extra, Info info) {
            calls.add("onShow " + mediationType + " " + network + " " + extra + " " + info.getInfo());
        }

        @Override
        public void onClick(MediationType mediationType, String network, String extra) {
            calls.add("onClick " + mediationType + " " + network + " " + extra);
        }

        @Override
        public void onClose(MediationType mediationType, String network, String extra) {
            calls.add("onClose " + mediationType + " " + network + " " + extra);
        }

        @Override
        public void onReward(MediationType mediationType, String network, String extra) {
            calls.add("onReward " + mediationType + " " + network + " " + extra);
        }

        @Override
        public void onError(String errorMessage, MediationType mediationType, String extra) {
            calls.add("onError " + errorMessage + " " + mediationType + " " + extra);
        }
    }
}
