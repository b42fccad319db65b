package com.inmobi.signals.b;

/** Stand-in for the InMobi SDK's Wi-Fi scan result (ad service, not rebuilt). */
public final class a_2 {
    /** BSSID as a number. */
    public long a;
    /** SSID, or null when left out. */
    public String b;
    /** Signal level in dBm. */
    public int c;
}
