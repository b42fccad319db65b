package com.draratix.mediate;

/** Stand-in for the HyprMediate SDK's listener with init (ad service, not rebuilt). */
public interface HyprMediateListenerWithInit extends HyprMediateListener {
    void hyprMediateInitializationComplete();
}
