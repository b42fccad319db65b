/*
 * Codes are the ordinal plus one; InitTest waits for "event" 1, REQUEST_SUCCESSFUL, once per
 * loaded format.
 */
package com.lantano.mediationlayer.analytics;

/**
 * Events posted to the panel; getType() is the code sent as "event".
 */
public enum AnalyticsEvent {
    REQUEST_SUCCESSFUL(1),
    REQUEST_FAILED(2),
    REQUEST_AN_FAIL(3),
    SHOW(4),
    CLICK(5);

    private final int type;

    AnalyticsEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
