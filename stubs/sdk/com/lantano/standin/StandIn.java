package com.lantano.standin;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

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

    /** Gives a banner the size its SDK would, in dp; a negative width is the full width. */
    public static void size(View banner, int widthDp, int heightDp) {
        banner.setLayoutParams(new ViewGroup.LayoutParams(widthDp < 0 ? ViewGroup.LayoutParams.MATCH_PARENT
                : px(banner, widthDp), px(banner, heightDp)));
    }

    private static int px(View view, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getResources().getDisplayMetrics());
    }
}
