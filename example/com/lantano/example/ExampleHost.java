/*
 * Runs as a JUnit test, either under a runner or from main, which exits with 0 only when it
 * passed. The test copies the replacement server's settings into system properties before the
 * activity is built, since building it runs onCreate and so init. It then polls the main looper,
 * hands each activity the SDK started to playScreen, and stops at the second onClose or after
 * RUN_MILLIS. Last, it prints the activity's callbacks and the server's events. UnityGameHost also
 * calls playScreen.
 */
package com.lantano.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.lantano.adsmobusi2.AdsInterstitialActivity;
import com.lantano.adsmobusi2.AdsVideoActivity;
import com.lantano.adsmobusi2.R;

import com.lantano.replacement.ReplacementServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * The least host that runs {@link ExampleActivity} as a device would, under Robolectric: it starts
 * the replacement server, points the SDK at it, launches the activity, runs the main looper, opens
 * each ad screen that a show starts and ends it as a user would, until the interstitial and the
 * video are closed or 20 s pass, and prints what happened.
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

        // Sends Robolectric's android.util.Log output to standard out, next to the SDK logging
        // that onCreate turns on.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        ExampleActivity activity = controller.get();

        long end = System.currentTimeMillis() + RUN_MILLIS;
        // Any callback starting with "onClose" counts, so a banner close would also count toward
        // the two.
        while (System.currentTimeMillis() < end && count(activity.getCallbacks(), "onClose") < 2) {
            // Runs the UI-thread tasks the listener posted, which is where showOnce makes its show
            // calls.
            shadowOf(Looper.getMainLooper()).idle();
            // One started activity is taken per pass; a second one waits for the next pass.
            Intent screen = shadowOf(activity).getNextStartedActivity();
            if (screen != null) {
                playScreen(screen);
            }
            // The main looper only moves when idled here; the sleep gives other threads real time
            // between passes.
            Thread.sleep(50);
        }
        // onPause pauses the SDK and onDestroy removes the listener, so the callback list stops
        // growing here.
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

    private static int count(List<String> callbacks, String prefix) {
        int count = 0;
        for (String callback : callbacks) {
            if (callback.startsWith(prefix)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Opens an ad screen that a show started and ends it as a user would: the interstitial through
     * its close control, the video by playing the page's part (the bridge's messages up to
     * "completed").
     */
    static void playScreen(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        // Built with the started intent so the screen's onCreate sees its extras; asSubclass fails
        // at once if the named class is not an Activity.
        ActivityController<? extends Activity> screen =
                Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
        Activity ad = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        if (ad instanceof AdsInterstitialActivity) {
            ad.findViewById(R.id.close).performClick();
        } else if (ad instanceof AdsVideoActivity) {
            WebView webView = ad.findViewById(R.id.webView);
            // Robolectric's WebView loads no page, so the finished callback is called by hand with
            // a blank URL.
            shadowOf(webView).getWebViewClient().onPageFinished(webView, "about:blank");
            Object bridge = shadowOf(webView).getJavascriptInterface("AndroidBridge");
            // Found by reflection because the bridge is only known as Object; setAccessible lets
            // the call through even when its class is not public.
            Method post = bridge.getClass().getMethod("post", String.class);
            post.setAccessible(true);
            // The looper is idled after each message so its effects run before the next message is
            // posted.
            for (String message : new String[]{"load", "started", "completed"}) {
                post.invoke(bridge, message);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        if (ad.isFinishing()) {
            screen.pause().stop().destroy();
        }
    }
}
