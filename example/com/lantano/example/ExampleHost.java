package com.lantano.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lantano.replacement.ReplacementServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

/**
 * The least host that runs {@link ExampleActivity} as a device would, under Robolectric: it starts
 * the replacement server, points the SDK at it, launches the activity, runs the main looper until
 * the shows are done or 20 s pass, and prints what happened.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    private static final long RUN_MILLIS = 20000;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(ExampleHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("failed: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ReplacementServer server = ReplacementServer.start(ReplacementServer.DEFAULT_DATA);
        for (Map.Entry<String, String> setting : server.settings().entrySet()) {
            System.setProperty(setting.getKey(), setting.getValue());
        }
        System.out.println("replacement server: " + server.url());

        org.robolectric.shadows.ShadowLog.stream = System.out;
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        ExampleActivity activity = controller.get();

        long end = System.currentTimeMillis() + RUN_MILLIS;
        while (System.currentTimeMillis() < end && countShows(activity.getCallbacks()) < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        controller.pause().stop().destroy();
        // Analytics events are posted from their own threads; give the last ones a moment.
        Thread.sleep(500);

        System.out.println();
        System.out.println("callbacks seen: " + activity.getCallbacks().size());
        for (String callback : activity.getCallbacks()) {
            System.out.println("  " + callback);
        }
        System.out.println("events the panel recorded: " + server.events().size());
        for (Map<String, String> event : server.events()) {
            System.out.println("  type=" + event.get("type") + " provider=" + event.get("provider")
                    + " event=" + event.get("event") + " tag=" + event.get("tag") + " wn_4_dsp=" + event.get("wn_4_dsp"));
        }
        server.stop();
    }

    private static int countShows(List<String> callbacks) {
        int shows = 0;
        for (String callback : callbacks) {
            if (callback.startsWith("onShow")) {
                shows++;
            }
        }
        return shows;
    }
}
