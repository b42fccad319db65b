package com.inmobi.signals;

/**
 * Stand-in for the InMobi SDK's signals configuration (ad service, not rebuilt): o.a().a.a.j are
 * the Wi-Fi signal flags, bit 0 to drop opted-out networks, bit 1 to leave SSIDs out.
 */
public final class o {

    private static final o INSTANCE = new o();

    public final SignalsConfig a = new SignalsConfig();

    private o() {
    }

    public static o a() {
        return INSTANCE;
    }

    public static final class SignalsConfig {
        public final WifiConfig a = new WifiConfig();
    }

    public static final class WifiConfig {
        public int j;
    }
}
