package com.adcolony.sdk;

/** Stand-in for the AdColony SDK's ad options (ad service, not rebuilt). */
public final class AdColonyAdOptions {
    /**
     * Ignores the flag, unlike AdColony, which stores it.
     */
    public AdColonyAdOptions enableConfirmationDialog(boolean enabled) {
        return this;
    }

    public AdColonyAdOptions enableResultsDialog(boolean enabled) {
        return this;
    }
}
