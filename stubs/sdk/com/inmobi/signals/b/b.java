package com.inmobi.signals.b;

/** Stand-in for the InMobi SDK's Wi-Fi helpers (ad service, not rebuilt): flag checks, SSID filter, BSSID. */
public final class b {

    private static final String OPT_OUT_SUFFIX = "_nomap";

    private b() {
    }

    /** Bit 0 of the flags: drop networks that opted out of location use. */
    public static boolean a(int flags) {
        return a(flags, 0);
    }

    public static boolean a(int flags, int bit) {
        return (flags & (1 << bit)) != 0;
    }

    /** True to drop the network: filtering is on and its SSID opts out ("_nomap"). */
    public static boolean a(boolean filter, String ssid) {
        return filter && ssid != null && ssid.endsWith(OPT_OUT_SUFFIX);
    }

    /** "a4:2b:b0:12:34:56" as the number 0xa42bb0123456; 0 for a missing or malformed BSSID. */
    public static long a(String bssid) {
        try {
            return Long.parseLong(bssid.replace(":", ""), 16);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
