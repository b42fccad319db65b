/*
 * Two tests share one listener that appends "onLoad TYPE success", "onShow TYPE" and "onClose
 * TYPE" to a list. The banner test needs the replacement server and polls the list with
 * TestHost.await. The screen test starts no server and expects the list to stay empty.
 */
package com.lantano.adsmobusi2;

import static com.lantano.testing.TestHost.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lantano.testing.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The own ad SDK used directly, as an app would. */
@RunWith(RobolectricTestRunner.class)
public class OwnAdsTest {

    /**
     * Synchronized because callbacks may be added on another thread while the test thread polls.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private final AdsListener listener = new AdsListener() {
        @Override
        public void onLoad(AdType type, boolean success) {
            calls.add("onLoad " + type + " " + success);
        }

        @Override
        public void onShow(AdType type) {
            calls.add("onShow " + type);
        }

        @Override
        public void onClose(AdType type) {
            calls.add("onClose " + type);
        }
    };

    @Test
    public void bannerInAThemedLayoutLoadsAndShowsItsAd() {
        TestHost.replacement();
        Activity activity = TestHost.activity();
        // Built on a themed wrapper, not on the activity itself, and attached to the content view
        // before load.
        AdsBanner banner = new AdsBanner(new ContextThemeWrapper(activity, android.R.style.Theme_Material_Light));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(banner);
        banner.setListener(listener);

        banner.load(new AdConfig(activity, AdType.BANNER, "com.example.game"));
        // onLoad is awaited before onShow, the order in which the banner reports them.
        await("onLoad", () -> calls.contains("onLoad BANNER true"));
        await("onShow", () -> calls.contains("onShow BANNER"));
        assertTrue(banner.getChildAt(0) instanceof WebView);
    }

    @Test
    public void screensStartedWithoutAdDataFinishWithoutCallbacks() {
        Activity activity = TestHost.activity();
        for (Class<? extends Activity> screen : List.of(AdsInterstitialActivity.class, AdsVideoActivity.class)) {
            AbsActivity.start(activity, screen, 0, null, listener);
            // create() only: a screen without ad data is expected to finish in onCreate. The
            // intent is taken back from the shadow because start launches through the activity.
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(screen, shadowOf(activity).getNextStartedActivity()).create();
            assertTrue(controller.get().isFinishing());
            controller.destroy();
        }
        // Passing calls.toString() as the message shows any stray callback.
        assertTrue(calls.toString(), calls.isEmpty());
    }
}
