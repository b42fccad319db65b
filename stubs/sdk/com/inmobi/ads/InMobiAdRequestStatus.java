package com.inmobi.ads;

/** Stand-in for the InMobi SDK's request status (ad service, not rebuilt). */
public final class InMobiAdRequestStatus {

    static final InMobiAdRequestStatus NO_FILL = new InMobiAdRequestStatus();

    private InMobiAdRequestStatus() {
    }
}
