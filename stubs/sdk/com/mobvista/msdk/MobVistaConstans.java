package com.mobvista.msdk;

/** Stand-in for the Mobvista SDK's settings (ad service, not rebuilt). */
public final class MobVistaConstans {

    public static boolean INIT_UA_IN = true;

    private MobVistaConstans() {
    }
}
