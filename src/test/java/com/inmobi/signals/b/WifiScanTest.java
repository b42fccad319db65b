/*
 * One test runs four cases in order on shared state: each case leaves the flag value and scan list
 * that the next starts from. Each case uses a fresh Listener, so counts never carry over. After
 * NetworkCheck.init with an app id and BANNER, scan results are supplied through the Wi-Fi
 * manager's shadow, and the main looper is idled so deliveries and the 10 s timeout can arrive.
 */
package com.inmobi.signals.b;

import static com.lantano.mediationlayer.MediationType.BANNER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.inmobi.signals.o;
import com.lantano.testing.NetworkCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowScanResult;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Wi-Fi signal scan that InMobi's init starts, as the SDK joins it. */
@RunWith(RobolectricTestRunner.class)
public class WifiScanTest {

    /**
     * Records every result list it is handed, in order, and counts calls to the no-argument
     * callback.
     */
    private static final class Listener implements c.a_2 {
        final List<List<a_2>> delivered = new ArrayList<>();
        int timeouts;

        @Override
        public void a(List<a_2> results) {
            delivered.add(results);
        }

        @Override
        public void a() {
            timeouts++;
        }
    }

    @Test
    public void scanDeliversFilteredResultsRefusesASecondScanAndTimesOut() {
        NetworkCheck.init("inmobi-app", BANNER);
        Context context = com.inmobi.commons.a.a_2.b();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        // InMobi's init started a scan that finds nothing: a second scan is refused while it is
        // pending, and after 10 s the SDK's listener hears that no result came
        Listener refused = new Listener();
        assertFalse(c.a(refused));
        // The paused main looper reaches the timeout only when its clock is moved on by this much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The timeout message must be the first log entry under that tag.
        assertEquals("Wi-Fi scan: no results in time", ShadowLog.getLogsForTag("InMobiSdk").get(0).msg);
        assertTrue(refused.delivered.isEmpty());
        // A turned-down listener is left untouched: no results and no timeout.
        assertEquals(0, refused.timeouts);
        assertNull(c.a());

        // opted-out networks dropped (flag bit 0), the rest shaped, in the OS's order
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("home", "a4:2b:b0:12:34:56", "", -40, 2412),
                ShadowScanResult.newInstance("cafe_nomap", "00:11:22:33:44:55", "", -70, 2437),
                ShadowScanResult.newInstance("office", "10:00:00:00:00:01", "", -55, 5180)));
        o.a().a.a.j = 1;
        Listener listener = new Listener();
        assertTrue(c.a(listener));
        shadowOf(Looper.getMainLooper()).idle();
        List<a_2> results = listener.delivered.get(0);
        // Three results go in, and home and office come out in that order; cafe_nomap is the one
        // missing.
        assertEquals(2, results.size());
        // Expected a is the BSSID a4:2b:b0:12:34:56 read as one hexadecimal number, with the
        // colons dropped.
        assertEquals(0xa42bb0123456L, results.get(0).a);
        assertEquals("home", results.get(0).b);
        assertEquals(-40, results.get(0).c);
        assertEquals("office", results.get(1).b);
        assertEquals(results, c.a());

        // with SSIDs left out (flag bit 1) and no filter, all are kept without their SSID
        o.a().a.a.j = 2;
        Listener hidden = new Listener();
        assertTrue(c.a(hidden));
        shadowOf(Looper.getMainLooper()).idle();
        // All three are kept; index 1 is cafe_nomap's, with b null yet a still set from its BSSID.
        assertEquals(3, hidden.delivered.get(0).size());
        assertNull(hidden.delivered.get(0).get(1).b);
        assertEquals(0x001122334455L, hidden.delivered.get(0).get(1).a);
        assertEquals(0, hidden.timeouts);

        // with Wi-Fi off nothing starts
        wifi.setWifiEnabled(false);
        Listener off = new Listener();
        assertFalse(c.a(off));
        // Ten more seconds pass with no timeout reaching this listener either.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, off.timeouts);
    }
}
