package com.vungle.publisher;

/** Stand-in for the Vungle SDK's play settings (ad service, not rebuilt). */
public final class AdConfig {
    /**
     * This is ignored in this stub, unlike the Vungle SDK, where it lets the back button close the
     * ad right away.
     */
    public void setBackButtonImmediatelyEnabled(boolean enabled) {
    }
}
