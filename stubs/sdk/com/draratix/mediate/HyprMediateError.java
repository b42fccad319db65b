package com.draratix.mediate;

/** Stand-in for the HyprMediate SDK's error (ad service, not rebuilt). */
public final class HyprMediateError {

    private final String description;

    HyprMediateError(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
