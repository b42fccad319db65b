/*
 * Drives the mediation singleton end to end against the replacement server for "example-app": its
 * own SDK's banner, interstitial and video, a followed link, and a rewarded show with nothing
 * loaded. Every test goes through start(), which initializes LantanoMediation once for the whole
 * class with one shared Recorder, so listener calls and the singleton's settings carry from test
 * to test. Tests run in name order, so the link test, named a_, runs first, which is where the
 * javadoc on start() says the views' effects are seen. Results are read from recorder strings,
 * from events() on the server side and from ad request counts per type.
 */
package com.lantano.mediationlayer;

import static com.lantano.testing.TestHost.await;
import static com.lantano.testing.TestHost.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.lantano.adsmobusi2.AdsBanner;
import com.lantano.adsmobusi2.AdsInterstitialActivity;
import com.lantano.adsmobusi2.AdsVideoActivity;
import com.lantano.adsmobusi2.R;
import com.lantano.mediationlayer.utils.Logger;
import com.lantano.replacement.ReplacementServer;
import com.lantano.testing.TestHost;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The own ad SDK's banner, interstitial and video, shown through LantanoMediation (example-app). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LantanoShowTest {

    /**
     * Added as a listener only once, in the first start(), so it collects the listener calls of
     * every test in the class; the tests tell their calls apart by tag.
     */
    private static final TestHost.Recorder recorder = new TestHost.Recorder();
    /**
     * Static and shared by the class's tests, it guards the one-time setup in start().
     */
    private static boolean initialized;

    /**
     * A new activity for each test; the first one is given to init. Robolectric sets up a new
     * application per test, so what the own ad SDK's views start shows in the first test only.
     */
    private static Activity start() {
        Activity activity = TestHost.activity();
        if (!initialized) {
            initialized = true;
            // Logging and the listener are set before init so that the calls init itself causes
            // are recorded too.
            LantanoMediation.INSTANCE.setLogging(true);
            LantanoMediation.INSTANCE.addListener(recorder);
            TestHost.replacement();
            LantanoMediation.INSTANCE.init(activity, "example-app");
            // Init runs asynchronously; waiting for three onMediationTypeLoad calls means a test's
            // show finds its type already loaded instead of reporting an error.
            await("three loads", () -> recorder.count("onMediationTypeLoad") == 3);
        }
        return activity;
    }

    /**
     * Looks only at the direct children of the content view and returns the first mediation banner
     * view, or null when there is none; b1 uses the null to show that hideBanner removed the view,
     * and a_ reaches the ad's WebView through it.
     */
    private static LantanoMediationBannerView bannerIn(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof LantanoMediationBannerView) {
                return (LantanoMediationBannerView) content.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Calls the page-side bridge the way the player's script would: it fetches the object
     * registered on the WebView as "AndroidBridge" and invokes its post(String) by reflection,
     * since the type is not referenced here, with setAccessible letting the call through even if
     * the declaring class is not public. The always-true await is the same step the tests take
     * after hideBanner before checking what followed.
     */
    private static void bridge(WebView webView, String message) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("AndroidBridge");
        Method post = bridge.getClass().getMethod("post", String.class);
        post.setAccessible(true);
        post.invoke(bridge, message);
        TestHost.await("the bridge's message", () -> true);
    }

    @Test
    public void b1_bannerShowsInTheActivityAtItsPositionAndHides() {
        ReplacementServer server = TestHost.replacement();
        Activity activity = start();

        // Given an activity, showBanner adds the mediation's own banner view to the activity's
        // content.
        LantanoMediation.INSTANCE.showBanner(activity, "home");
        await("banner shown", () -> recorder.count("onShow BANNER") == 1);

        LantanoMediationBannerView banner = bannerIn(activity);
        // The mediation's view wraps the SDK's AdsBanner as its first child and sits at the
        // bottom, centered horizontally.
        assertTrue(banner.getChildAt(0) instanceof AdsBanner);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // The onShow must be the latest recorded call, and its extras must hold a positive width
        // and height; "onShow BANNER Lantano home {width=320, height=50}" would match, while a
        // width of 0 would not.
        String show = recorder.calls.get(recorder.calls.size() - 1);
        assertTrue(show, show.matches("onShow BANNER Lantano home \\{width=[1-9]\\d*, height=[1-9]\\d*}"));
        // Event 4 is what the class labels the SHOW event; type 1 and the tag tie it to this
        // banner.
        await("SHOW event", () -> events("event", "4", "type", "1", "tag", "home").size() == 1);
        await("banner pixel", () -> server.pixelHits("/pixel/ad-banner-1/impression") >= 1);

        // After hiding, the view is gone from content, unlike b2, where the app's own view stays
        // attached.
        LantanoMediation.INSTANCE.hideBanner(activity);
        TestHost.await("hide", () -> true);
        assertNull(bannerIn(activity));
    }

    @Test
    public void b2_bannerShowsInTheAppsOwnViewAndHides() {
        Activity activity = start();
        // The app supplies and attaches its own LantanoMediationBannerView before the show, so the
        // view already has a parent and a size to report.
        LantanoMediationBannerView bannerView = new LantanoMediationBannerView(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(bannerView);

        LantanoMediation.INSTANCE.showBanner(bannerView, "own");
        // sent at once, with the size of the app's view
        await("banner shown", () -> recorder.has("onShow BANNER Lantano own {width=" + bannerView.getWidth()
                + ", height=" + bannerView.getHeight() + "}"));
        assertTrue(bannerView.getChildAt(0) instanceof AdsBanner);
        await("SHOW event", () -> events("event", "4", "type", "1", "tag", "own").size() == 1);

        // Letting the shown banner's layout settle first means the listener added next sees only
        // the layout pass that the hide causes.
        TestHost.await("the shown banner laid out", () -> !bannerView.isLayoutRequested());
        boolean[] laidOut = {false};
        bannerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> laidOut[0] = true);
        // Hiding from the app's view removes the ad but keeps the view: the check is a new layout
        // pass and no children.
        LantanoMediation.INSTANCE.hideBanner(bannerView);
        await("the emptied view laid out again", () -> laidOut[0]);
        assertEquals(0, bannerView.getChildCount());
    }

    @Test
    public void c_interstitialOpensItsScreenAndTheCloseControlEndsIt() throws Exception {
        ReplacementServer server = TestHost.replacement();
        Activity activity = start();
        // The interstitial request count is taken before the show, so the reload after the close
        // shows up as exactly one more request.
        int requests = TestHost.adRequests("2");

        LantanoMediation.INSTANCE.showInterstitial(activity, "level-2");
        // The show starts an activity; openStarted gives its controller, used to check its content
        // and to drive its lifecycle.
        ActivityController<? extends Activity> screen = TestHost.openStarted(activity);
        assertTrue(screen.get() instanceof AdsInterstitialActivity);
        ViewGroup root = screen.get().findViewById(R.id.root);
        assertTrue(root.getChildAt(0) instanceof WebView);
        await("onShow", () -> recorder.has("onShow INTERSTITIAL Lantano Promotion level-2 {}"));
        // Exactly one impression pixel hit is expected, and the SHOW event carries provider 1010.
        await("pixel", () -> server.pixelHits("/pixel/cmp-spring-inter/impression") == 1);
        await("SHOW event", () -> events("event", "4", "type", "2", "provider", "1010").size() == 1);

        // The close control finishes the screen; the lifecycle is then run through destroy before
        // onClose is checked.
        screen.get().findViewById(R.id.close).performClick();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        assertTrue(recorder.has("onClose INTERSTITIAL Lantano Promotion level-2"));
        // After the close, one more interstitial request goes out and the type is reported as
        // loaded again.
        await("reload", () -> TestHost.adRequests("2") == requests + 1);
        await("reloaded", () -> LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.INTERSTITIAL));
    }

    @Test
    public void d_videoScreenPlaysThroughTheBridgeAndFinishes() throws Exception {
        Activity activity = start();
        int requests = TestHost.adRequests("3");

        LantanoMediation.INSTANCE.showVideo(activity, "bonus");
        ActivityController<? extends Activity> screen = TestHost.openStarted(activity);
        assertTrue(screen.get() instanceof AdsVideoActivity);
        WebView webView = screen.get().findViewById(R.id.webView);
        View progress = screen.get().findViewById(R.id.progressBar);
        // Until the player reports "started", the progress bar shows and the WebView is invisible.
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.INVISIBLE, webView.getVisibility());
        await("onShow", () -> recorder.has("onShow VIDEO Lantano bonus {}"));
        // The page handed to the WebView must load the player script over https and contain the ad
        // container, and no src may use plain http.
        String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<script src=\"https://static.vastcdn.example/SMVast/SMIMAManager.js\"></script>"));
        assertTrue(page.contains("background:#FFFFFF; display:block; margin:auto;\" id=\"adContainer\">"));
        assertFalse(page.contains("src=\"http:"));

        // Finishing the page makes the screen pass the VAST to the player through loadAdPlayer;
        // the bridge's "load" message then leads to startAdPlayer.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "about:blank");
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:loadAdPlayer(\"<VAST"));
        bridge(webView, "{\"event\":\"load\"}");
        assertEquals("javascript:startAdPlayer();", shadowOf(webView).getLastLoadedUrl());
        // "started" swaps the two views: the WebView becomes visible and the progress bar is
        // removed from layout.
        bridge(webView, "{\"event\":\"started\"}");
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
        // Two clicks within one show produce a single onClick VIDEO.
        bridge(webView, "{\"event\":\"click\"}");
        bridge(webView, "{\"event\":\"click\"}");
        assertEquals(1, recorder.count("onClick VIDEO"));
        // "completed" finishes the screen; after destroy, onClose carries the tag and one more
        // video request goes out.
        bridge(webView, "{\"event\":\"completed\"}");
        assertTrue(screen.get().isFinishing());

        screen.pause().stop().destroy();
        assertTrue(recorder.has("onClose VIDEO Lantano bonus"));
        await("reload", () -> TestHost.adRequests("3") == requests + 1);
    }

    @Test
    public void a_linkFollowedInTheBannerOpensTheBrowserAndCountsAClick() {
        Activity activity = start();
        LantanoMediation.INSTANCE.showBanner(activity, "shop");
        await("banner shown", () -> recorder.count("onShow BANNER Lantano shop") == 1);
        // The ad's WebView is the first child of the AdsBanner, which is itself the first child of
        // the mediation's view.
        WebView ad = (WebView) ((ViewGroup) bannerIn(activity).getChildAt(0)).getChildAt(0);

        // Returning true means the WebView does not load the link itself; instead an ACTION_VIEW
        // intent for the same URL is started from the activity, onClick is recorded, and a CLICK
        // event (5) with type 1 and the tag is sent.
        assertTrue(shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, "https://advertiser.example/spring-sale"));

        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://advertiser.example/spring-sale", browser.getDataString());
        assertTrue(recorder.has("onClick BANNER Lantano shop"));
        await("CLICK event", () -> events("event", "5", "type", "1", "tag", "shop").size() == 1);
    }

    @Test
    public void f_rewardedWithNothingLoadedReportsAnErrorAndRetriesOnlyWithAutoFetch() {
        Activity activity = start();
        List<String> log = new ArrayList<>();
        // Collects the log lines so that the fetch a show triggers can be seen.
        Logger.INSTANCE.setListener(log::add);

        // With nothing rewarded loaded, the show reports "No ads available" with its tag, and
        // since auto fetch is on, it logs a fetch of REWARDED_VIDEO.
        LantanoMediation.INSTANCE.showRewardedVideo(activity, "coins");
        assertTrue(recorder.has("onError No ads available REWARDED_VIDEO coins"));
        assertTrue(log.contains("Fetching REWARDED_VIDEO"));

        log.clear();
        // With auto fetch off, the same error comes but no fetch is logged.
        LantanoMediation.INSTANCE.setAutoFetch(false);
        LantanoMediation.INSTANCE.showRewardedVideo(activity, "gems");
        assertTrue(recorder.has("onError No ads available REWARDED_VIDEO gems"));
        assertFalse(log.contains("Fetching REWARDED_VIDEO"));
        // Both settings live in singletons that the other tests share, so they are put back.
        LantanoMediation.INSTANCE.setAutoFetch(true);
        Logger.INSTANCE.clearListener();
    }
}
