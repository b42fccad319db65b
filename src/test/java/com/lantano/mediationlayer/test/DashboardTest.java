/*
 * Drives the dashboard opened before init, as a user taps it: init, fetch, per-format show buttons
 * and the console. The tests run in name order and share the static recorder and the layer's
 * state, so later tests rely on earlier ones. b and c use the types test a loaded, and c reads the
 * recorder that a registered.
 */
package com.lantano.mediationlayer.test;

import static com.lantano.mediationlayer.test.DashboardAutoInitTest.text;
import static com.lantano.testing.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lantano.adsmobusi2.AdsInterstitialActivity;
import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.R;
import com.lantano.mediationlayer.utils.Logger;
import com.lantano.testing.TestHost;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The dashboard as a user taps it, opened before init with initTest(activity, appId, false). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DashboardTest {

    /**
     * Static so that the listener test a adds keeps recording in later tests.
     */
    private static final TestHost.Recorder recorder = new TestHost.Recorder();

    private static Activity app;

    /**
     * Each call starts the replacement server, makes a new host activity, calls initTest without
     * auto init and starts the dashboard. The await with a true condition lets queued main-looper
     * tasks run so the screen is filled before it is returned.
     */
    private static ActivityController<? extends Activity> open() throws Exception {
        TestHost.replacement();
        app = TestHost.activity();
        LantanoMediation.INSTANCE.initTest(app, "dashboard-app", false);
        ActivityController<? extends Activity> screen = TestHost.openStarted(app);
        TestHost.await("screen", () -> true);
        return screen;
    }

    /**
     * Asks the adapter for a new view with no recycled view, so the row reflects the current state
     * each time it is called.
     */
    private static View row(Activity screen, int position) {
        ListView listView = screen.findViewById(R.id.listView);
        return listView.getAdapter().getView(position, null, listView);
    }

    /**
     * Runs the main looper one task at a time until the fetch controls have been seen waiting
     * (Fetch and the rows' Fetch disabled, progress shown) and then free again.
     */
    private static void awaitFetch(Activity screen) throws InterruptedException {
        View fetch = screen.findViewById(R.id.button_fetch);
        View progress = screen.findViewById(R.id.progressbar_fetch);
        boolean sawWaiting = false;
        // A 15-second limit, checked on each pass, turns a fetch that never finishes into an
        // assertion failure instead of a hang.
        long end = System.currentTimeMillis() + 15000;
        // The loop runs until the waiting state has been seen and the button is enabled and the
        // progress bar is gone again.
        while (!sawWaiting || !fetch.isEnabled() || progress.getVisibility() != View.GONE) {
            assertTrue("fetch did not end", System.currentTimeMillis() < end);
            // When the looper has nothing queued, a short sleep lets background work post more
            // tasks.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                // Running one task at a time means the brief waiting state is checked after every
                // step and cannot be missed between tasks.
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // All three must hold in the same pass: Fetch disabled, progress visible and row 0's
            // fetch disabled.
            sawWaiting |= !fetch.isEnabled() && progress.getVisibility() == View.VISIBLE
                    && !row(screen, 0).findViewById(R.id.fetch).isEnabled();
        }
    }

    @Test
    public void a_initButtonInitializesAndFillsTheRows() throws Exception {
        // The recorder is added before the screen opens so it sees this test's init and loads, and
        // stays for test c.
        LantanoMediation.INSTANCE.addListener(recorder);
        Activity screen = open().get();
        View init = screen.findViewById(R.id.button_init);
        assertEquals(View.VISIBLE, init.getVisibility());
        // Before init, the console explains why the rows show nothing.
        assertTrue(text(screen, R.id.text_console).contains("LantanoMediation hasn't been initialized yet"));
        ListAdapter rows = ((ListView) screen.findViewById(R.id.listView)).getAdapter();
        int plainRows = rows.getCount();
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.layout_types).getVisibility());

        init.performClick();
        await("init", () -> screen.findViewById(R.id.button_fetch).getVisibility() == View.VISIBLE);
        // Three load callbacks are what init in this app produces.
        await("loads", () -> recorder.count("onMediationTypeLoad") == 3);
        assertEquals(View.GONE, init.getVisibility());
        // Init adds one row, the premium one at position 1.
        assertEquals(plainRows + 1, rows.getCount());

        View lantano = row(screen, 0);
        assertEquals(View.VISIBLE, lantano.findViewById(R.id.layout_types).getVisibility());
        assertEquals(View.VISIBLE, lantano.findViewById(R.id.layout_toolbox).getVisibility());
        // In the Lantano row, banner and rewarded stay INVISIBLE while interstitial and video are
        // VISIBLE; INVISIBLE keeps each button's place in the layout.
        assertEquals(View.INVISIBLE, lantano.findViewById(R.id.banner).getVisibility());
        assertEquals(View.VISIBLE, lantano.findViewById(R.id.interstitial).getVisibility());
        assertEquals(View.VISIBLE, lantano.findViewById(R.id.video).getVisibility());
        assertEquals(View.INVISIBLE, lantano.findViewById(R.id.rewarded).getVisibility());
        View premium = row(screen, 1);
        assertEquals(View.VISIBLE, premium.findViewById(R.id.premium).getVisibility());
        // The premium row shows its banner button.
        assertEquals(View.VISIBLE, premium.findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void b_fetchAllAndARowsFetchLoadWhileTheControlsWait() throws Exception {
        Activity screen = open().get();
        // A baseline is taken because test a already made ad requests.
        int requests = TestHost.replacement().adRequests().size();

        screen.findViewById(R.id.button_fetch).performClick();
        awaitFetch(screen);
        // only the unfilled cross interstitial is asked again
        assertEquals(requests + 1, TestHost.replacement().adRequests().size());

        // "Lantano Promotion" (1010) is the row after the two Lantano rows and the 1002 to 1009 ones
        int promotion = 9;
        assertEquals("Lantano Promotion", text(row(screen, promotion), R.id.name));
        // A row's own fetch goes through the same waiting and free cycle, and adds one request.
        row(screen, promotion).findViewById(R.id.fetch).performClick();
        awaitFetch(screen);
        assertEquals(requests + 2, TestHost.replacement().adRequests().size());
    }

    @Test
    public void c_aLoadedFormatsButtonShowsThatNetworksAdWithTheTestExtra() throws Exception {
        Activity screen = open().get();
        View premiumBanner = row(screen, 1).findViewById(R.id.banner);
        // The premium banner button is enabled only because test a left a banner loaded.
        assertTrue(premiumBanner.isEnabled());
        premiumBanner.performClick();
        // Dashboard shows use the extra TEST, so the recorder line ends in TEST.
        await("banner", () -> recorder.count("onShow BANNER Lantano TEST") == 1);

        View promotionInterstitial = row(screen, 9).findViewById(R.id.interstitial);
        // The promotion row's interstitial is disabled because that network has nothing loaded.
        assertFalse(promotionInterstitial.isEnabled());
        row(screen, 0).findViewById(R.id.interstitial).performClick();
        // The next started activity must be the Lantano interstitial screen.
        assertTrue(TestHost.openStarted(screen).get() instanceof AdsInterstitialActivity);
        // The interstitial's onShow line ends with "{}" after the extra, unlike the banner's.
        await("interstitial", () -> recorder.has("onShow INTERSTITIAL Lantano TEST {}"));
    }

    @Test
    public void d_consolePrintsNewestFirstAndLeavingRestoresLogging() throws Exception {
        // Logging is turned off before opening, so the check below shows the screen turns it on by
        // itself.
        LantanoMediation.INSTANCE.setLogging(false);
        ActivityController<? extends Activity> controller = open();
        Activity screen = controller.get();
        // Clearing empties the console before the test writes its own lines.
        screen.findViewById(R.id.button_clear).performClick();
        assertEquals("", text(screen, R.id.text_console));
        Logger.INSTANCE.d("first line");
        Logger.INSTANCE.d("second line");
        TestHost.await("console", () -> true);
        String text = text(screen, R.id.text_console);
        // The newest line comes first, and each line is a time followed by a blank line, for
        // example " 9:05:03: second line", where a one-digit hour is padded with a space.
        assertTrue(text, text.matches("(?s)[ \\d]\\d:\\d\\d:\\d\\d: second line\n\n[ \\d]\\d:\\d\\d:\\d\\d: first line\n\n"));

        // Sixty more lines make the console tall enough to scroll.
        for (int i = 0; i < 60; i++) {
            Logger.INSTANCE.d("line " + i);
        }
        TestHost.await("console", () -> true);
        View scroll = screen.findViewById(R.id.scroll_console);
        scroll.scrollTo(0, 400);
        assertTrue(scroll.getScrollY() > 0);
        // The up button must bring the console back to the top.
        screen.findViewById(R.id.button_up).performClick();
        assertEquals(0, scroll.getScrollY());

        // The open dashboard turned logging on, even though it was set off before opening.
        assertTrue(Logger.INSTANCE.isLogging());
        controller.pause().stop().destroy();
        // Destroying the screen puts logging back to the off setting it found.
        assertFalse(Logger.INSTANCE.isLogging());
        LantanoMediation.INSTANCE.setLogging(true);
        Logger.INSTANCE.d("after leaving");
        // The looper is run so that a line still routed to the console would appear before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        // Logging is on again, but the destroyed screen no longer receives lines.
        assertFalse(text(screen, R.id.text_console).contains("after leaving"));
    }
}
