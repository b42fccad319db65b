package com.inmobi.signals.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.signals.o;

import java.util.ArrayList;
import java.util.List;

/**
 * All state is static, so only one scan can be pending per process; a non-null handler d marks a
 * scan in progress.
 */
public class c {

	private static final String a = c.class.getSimpleName();

    /**
     * The list method receives the scan results; the no-argument method runs when the 10 second
     * timeout fires before any results arrive.
     */
    public interface a_2 {

        void a(final List<com.inmobi.signals.b.a_2> p0);

        void a();
    }

	private static Context b_3 = null;

    private static a_2 c_3 = null;

    /* handles delayed task for stopping scan after some time */
    private static Handler d = null;

    /* whether the scan receiver is registered */
    private static boolean e = false;

    /* filter for scan result broadcasts */
    private static final IntentFilter f = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
    private static Runnable h = new Runnable() {
        @Override
        public final void run() {
            // The listener is copied before f() clears c_3, so it can still be told about the
            // timeout.
            final a_2 l = c_3;

            f();

            if (l != null) {
                l.a();
            }
        }
    };
    /* broadcast receiver listening for scan updates */
    private static final BroadcastReceiver i = new BroadcastReceiver() {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // Listener and context are read before f() nulls c_3 and b_3; reading them afterwards
            // would give null.
            final a_2 l = c_3;
            final WifiManager wm = (WifiManager) b_3.getSystemService(Context.WIFI_SERVICE);

            f();

            if (l != null) {
                List<ScanResult> results = wm.getScanResults();

                final int attrFlags = o.a().a.a.j;
                final boolean filterSsids = b.a(attrFlags);
                final boolean hideSsids = b.a(attrFlags, 1);
                final List<com.inmobi.signals.b.a_2> scanResults = new ArrayList<>();

                if (results != null) {
                    for (ScanResult result : results) {
                        // Results for which b.a returns true are dropped; the rest keep the order
                        // the OS gave.
                        if (!b.a(filterSsids, result.SSID)) {
                            com.inmobi.signals.b.a_2 sr = null;

                            if (result != null) {
                                sr = new com.inmobi.signals.b.a_2();
                                sr.a = b.a(result.BSSID);
                                // When the second flag check is set, the SSID is left null, while
                                // BSSID and level are always kept.
                                sr.b = hideSsids ? null : result.SSID;
                                sr.c = result.level;
                            }

                            scanResults.add(sr);
                        }
                    }
                }

                // The last list is cached for a(). It is replaced on each delivered scan and never
                // cleared by f().
                c.g = scanResults;
                l.a(c.g);
            }
        }
    };
	
	private static List<com.inmobi.signals.b.a_2> g = null;
	
	/**
	 * Returns null until a scan has delivered results at least once.
	 */
	public static List<com.inmobi.signals.b.a_2> a() {
		return g;
	}
	
    /**
     * Request Wi-Fi scan from underlying OS
     * 
     * @param looper looper on which results are delivered
     * @param listener to listen for Wi-Fi scan updates
     */
    private static synchronized boolean a(final Looper looper, final a_2 listener) {
    	// Returns false with no side effects when a scan is already pending, there is no context,
    	// or Wi-Fi is off.
    	boolean success = false;

    	if (d != null) {
            return success;
        }

    	final Context context = com.inmobi.commons.a.a_2.b();

        if (context == null) {
            return success;
        }

        final WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        if (!wm.isWifiEnabled()) {

            return success;
        }

        c_3 = listener;
        d = new Handler(looper);
        // Whichever comes first, the broadcast or this 10 second timeout, calls f(), which cancels
        // the other.
        d.postDelayed(h, 10000L);

        /* register receiver */
        if (!e) {
            e = true;
            // Passing d makes onReceive run on the given looper's thread, the same thread as the
            // timeout.
            b_3.registerReceiver(i, f, null, d);
        }

        // Even if startScan returns false, the receiver and timeout stay armed until one of them
        // fires.
        success = wm.startScan();

        return success;
    }

    /**
     * Request Wi-Fi scan from underlying OS
     * 
     * @param listener called with Wi-Fi scan results at the end of the scan
     * 
     * @return true if scan init succeeded
     */
    public static boolean a(final a_2 listener) {
        b_3 = com.inmobi.commons.a.a_2.b();
        
        // The calling thread must have a Looper, because results and the timeout are delivered on
        // it.
        return a(Looper.myLooper(), listener);
    }

    /**
     * Stop scan and reset
     */
    private static synchronized void f() {

        // Once d is null this does nothing, so a second call from the receiver or the timeout is
        // harmless.
        if (d != null) {
            d.removeCallbacks(h);

            if (e) {
                e = false;
                try {
                    // Unregistering a receiver that is not registered throws
                    // IllegalArgumentException, which is ignored here.
                    b_3.unregisterReceiver(i);
                } catch (IllegalArgumentException ex) {
                    /* ignored */
                }
            }

            d = null;
            c_3 = null;
            b_3 = null;
        }
    }

}
