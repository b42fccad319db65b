package com.draratix.mediate;

/** Stand-in for the HyprMediate SDK's error (ad service, not rebuilt). */
public final class HyprMediateError {

    HyprMediateError() {
    }
}
