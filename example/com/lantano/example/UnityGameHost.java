/*
 * main runs the one test through JUnit and exits 0 only on success. The test copies the
 * replacement server's settings into system properties, builds a player activity, and makes the
 * calls in the order a game would, advancing the main looper between them with run. unityListener
 * builds the listener as a java.lang.reflect.Proxy over an interface found by name. init is looked
 * up by reflection with that same class as its third parameter type. Interstitial screens are
 * handed to ExampleHost.playScreen, and the callbacks are only counted at the end.
 */
package com.lantano.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lantano.mediationlayer.plugin.unity.UnityPlugin;
import com.lantano.replacement.ReplacementServer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Plays the Unity engine's part for the Unity bridge, under Robolectric: a game's player activity,
 * a listener that implements UnityPlugin's UnityPluginListener the way Unity's AndroidJavaProxy
 * does (a proxy of the interface, named as a string), and the calls a game makes to UnityPlugin,
 * against the replacement server. It prints each callback the listener receives.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameHost {

    public static final String APP_ID = "unity-app";
    /**
     * Binary name with $ for the nested interface, the form Class.forName needs.
     */
    private static final String LISTENER = "com.lantano.mediationlayer.plugin.unity.UnityPlugin$UnityPluginListener";

    public static void main(String[] args) {
        Result result = new JUnitCore().run(UnityGameHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("failed: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** A UnityPluginListener that records each callback as "name(arguments)" and prints it. */
    public static Object unityListener(final List<String> callbacks) throws ClassNotFoundException {
        Class<?> listener = Class.forName(LISTENER);
        return Proxy.newProxyInstance(listener.getClassLoader(), new Class<?>[]{listener}, (proxy, method, args) -> {
            // Proxy routes equals, hashCode and toString here as well: equals is identity,
            // hashCode the identity hash, and toString a fixed name.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "UnityPluginListener";
            }
            String arguments = args == null ? "" : Arrays.toString(args);
            // Strips the brackets Arrays.toString adds; min and max turn an empty string into
            // substring(0, 0). Example: arguments [2, coins] give "m(2, coins)", and no arguments
            // give "m()".
            String callback = method.getName() + "(" + arguments.substring(Math.min(1, arguments.length()), Math.max(0, arguments.length() - 1)) + ")";
            callbacks.add(callback);
            System.out.println("unity: " + callback);
            // Every call returns null, which fits void methods; a method returning a primitive
            // would make the proxy throw.
            return null;
        });
    }

    /** Lets the main looper run (its clock with it) for the given time. */
    private static void run(long millis) throws InterruptedException {
        // Runs in 50 ms steps: idleFor moves the looper clock and runs what falls due, and the
        // sleep gives other threads the same real time. 3000 gives 60 steps; 120 gives three
        // steps, so 150 ms.
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    @Test
    public void play() throws Exception {
        ReplacementServer server = ReplacementServer.start(ReplacementServer.DEFAULT_DATA);
        for (Map.Entry<String, String> setting : server.settings().entrySet()) {
            System.setProperty(setting.getKey(), setting.getValue());
        }
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        List<String> callbacks = Collections.synchronizedList(new ArrayList<String>());
        Object listener = unityListener(callbacks);

        UnityPlugin.setLogging(true);
        // invoke takes null as the target because init is static.
        UnityPlugin.class.getMethod("init", Activity.class, String.class, Class.forName(LISTENER))
                .invoke(null, game, APP_ID, listener);
        run(3000);
        // 0 to 4 are the MediationType ordinals, BANNER to UNKNOWN.
        for (int type = 0; type <= 4; type++) {
            System.out.println("game: isAdTypeLoaded(" + type + ") = " + UnityPlugin.isAdTypeLoaded(type));
        }

        UnityPlugin.showBanner(game, "menu");
        run(500);
        UnityPlugin.hideBanner(game);

        UnityPlugin.showInterstitial(game, "level-end");
        // Null when the show started no screen.
        Intent screen = shadowOf(game).getNextStartedActivity();
        if (screen != null) {
            ExampleHost.playScreen(screen);
        }
        run(500);

        UnityPlugin.showVideo(game, "bonus");
        UnityPlugin.showRewardedVideo(game, "coins");
        run(500);
        UnityPlugin.setAutoFetch(false);
        UnityPlugin.showRewardedVideo(game, "gems");
        UnityPlugin.showRewardedVideo(game, "gems");
        UnityPlugin.setAutoFetch(true);
        UnityPlugin.fetch(game, 2);
        run(1000);

        UnityPlugin.pause();
        UnityPlugin.resume();
        UnityPlugin.initTest(game, APP_ID, false);
        Intent dashboard = shadowOf(game).getNextStartedActivity();
        System.out.println("game: initTest opened " + (dashboard == null ? "nothing" : dashboard.getComponent().getShortClassName()));

        System.out.println();
        System.out.println("Unity listener callbacks: " + callbacks.size());
        server.stop();
    }
}
