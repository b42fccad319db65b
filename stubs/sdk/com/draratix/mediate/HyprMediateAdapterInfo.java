package com.draratix.mediate;

/** Stand-in for the HyprMediate SDK's adapter info (ad service, not rebuilt). */
public final class HyprMediateAdapterInfo {

    private final String adProviderId;
    private final double eCPM;

    HyprMediateAdapterInfo(String adProviderId, double eCPM) {
        this.adProviderId = adProviderId;
        this.eCPM = eCPM;
    }

    public String adProviderId() {
        return adProviderId;
    }

    public double eCPM() {
        return eCPM;
    }
}
