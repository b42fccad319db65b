package com.draratix.mediate;

/** Stand-in for the HyprMediate SDK's ad provider adapter (ad service, not rebuilt). */
public interface HyprMediateAdapter {
    String version();

    String adProviderSdkVersion();
}
