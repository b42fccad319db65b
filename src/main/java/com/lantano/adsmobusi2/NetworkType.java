/*
 * Ids are not consecutive; InitTest sees 1001 and 1010 as the "provider" of panel events.
 */
package com.lantano.adsmobusi2;

/**
 * Networks served by the ad server; getType() is the "idnetwork" value.
 */
public enum NetworkType {
    GENERAL(1001),
    CROSS(1010),
    CUSTOM(1011);

    private final int type;

    NetworkType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
