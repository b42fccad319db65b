package com.lantano.standin;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Shared by the third-party ad SDK stand-ins in stubs/sdk: the ad services can't be had here, so a
 * stand-in loads with no network. A load succeeds when the id it was given is non-empty and not
 * "null"; callbacks arrive asynchronously on the main looper.
 */
public final class StandIn {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandIn() {
    }

    public static boolean valid(String id) {
        return id != null && !id.isEmpty() && !"null".equals(id);
    }

    /** Runs the callback on the main looper, after the caller returns. */
    public static void post(Runnable callback) {
        MAIN.post(callback);
    }

    /** A banner stand-in is a plain view of one solid colour. */
    public static void paint(View banner) {
        banner.setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
    }
}
