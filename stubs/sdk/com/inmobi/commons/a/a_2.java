package com.inmobi.commons.a;

import android.content.Context;

/** Stand-in for the InMobi SDK's holder of the application context (ad service, not rebuilt). */
public final class a_2 {

    private static Context context;

    private a_2() {
    }

    /** Kept by InMobiSdk.init. */
    public static void a(Context applicationContext) {
        context = applicationContext;
    }

    /** The SDK's application context, or null before InMobiSdk.init. */
    public static Context b() {
        return context;
    }
}
