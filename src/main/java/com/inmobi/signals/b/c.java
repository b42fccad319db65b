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
 * All state is static, so only one scan can be pending per process; a non-null handler marks a
 * scan in progress.
 */
public class c {

	private static final String TAG = c.class.getSimpleName();

    /**
     * The list method receives the scan results; the no-argument method runs when the 10 second
     * timeout fires before any results arrive.
     */
    public interface a_2 {

        void a(final List<com.inmobi.signals.b.a_2> p0);

        void a();
    }

	private static Context scanContext = null;

    private static a_2 scanListener = null;

    /* handles delayed task for stopping scan after some time */
    private static Handler handler = null;

    /* whether the scan receiver is registered */
    private static boolean receiverRegistered = false;

    /* filter for scan result broadcasts */
    private static final IntentFilter scanResultsFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
    private static Runnable timeout = new Runnable() {
        @Override
        public final void run() {
            // The listener is copied before stopScan() clears scanListener, so it can still be told
            // about the timeout.
            final a_2 l = scanListener;

            stopScan();

            if (l != null) {
                l.a();
            }
        }
    };
    /* broadcast receiver listening for scan updates */
    private static final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // Listener and context are read before stopScan() nulls scanListener and scanContext;
            // reading them afterwards would give null.
            final a_2 l = scanListener;
            final WifiManager wm = (WifiManager) scanContext.getSystemService(Context.WIFI_SERVICE);

            stopScan();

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
                // cleared by stopScan().
                lastResults = scanResults;
                l.a(lastResults);
            }
        }
    };
	
	private static List<com.inmobi.signals.b.a_2> lastResults = null;
	
	/**
	 * Returns null until a scan has delivered results at least once.
	 */
	public static List<com.inmobi.signals.b.a_2> a() {
		return lastResults;
	}
	
    /**
     * Request Wi-Fi scan from underlying OS
     * 
     * @param looper looper on which results are delivered
     * @param listener to listen for Wi-Fi scan updates
     */
    private static synchronized boolean requestScan(final Looper looper, final a_2 listener) {
    	// Returns false with no side effects when a scan is already pending, there is no context,
    	// or Wi-Fi is off.
    	boolean success = false;

    	if (handler != null) {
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

        scanListener = listener;
        handler = new Handler(looper);
        // Whichever comes first, the broadcast or this 10 second timeout, calls stopScan(), which
        // cancels the other.
        handler.postDelayed(timeout, 10000L);

        /* register receiver */
        if (!receiverRegistered) {
            receiverRegistered = true;
            // Passing the handler makes onReceive run on the given looper's thread, the same thread
            // as the timeout.
            scanContext.registerReceiver(scanReceiver, scanResultsFilter, null, handler);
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
        scanContext = com.inmobi.commons.a.a_2.b();
        
        // The calling thread must have a Looper, because results and the timeout are delivered on
        // it.
        return requestScan(Looper.myLooper(), listener);
    }

    /**
     * Stop scan and reset
     */
    private static synchronized void stopScan() {

        // Once handler is null this does nothing, so a second call from the receiver or the timeout
        // is harmless.
        if (handler != null) {
            handler.removeCallbacks(timeout);

            if (receiverRegistered) {
                receiverRegistered = false;
                try {
                    // Unregistering a receiver that is not registered throws
                    // IllegalArgumentException, which is ignored here.
                    scanContext.unregisterReceiver(scanReceiver);
                } catch (IllegalArgumentException ex) {
                    /* ignored */
                }
            }

            handler = null;
            scanListener = null;
            scanContext = null;
        }
    }

}
