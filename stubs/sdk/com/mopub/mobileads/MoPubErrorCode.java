package com.mopub.mobileads;

/** Stand-in for the MoPub SDK's error codes (ad service, not rebuilt). */
public enum MoPubErrorCode {
    /**
     * NO_FILL is the only code in this stub, unlike the MoPub SDK, whose enum has many more, such
     * as NETWORK_TIMEOUT and SERVER_ERROR.
     */
    NO_FILL
}
