/*
 * Helpers for banner sizing, opening ad click URLs and firing tracking pixels. Sizing picks one of
 * two standard banner sizes from the raw screen width in pixels. makeClick notifies the listener
 * only after a browser launch has succeeded.
 */
package com.lantano.adsmobusi2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

final class Utils {

    private static final int BANNER_HEIGHT_LARGE = 90;

    private static final int BANNER_HEIGHT_NORMAL = 50;

    private static final int BANNER_WIDTH_LARGE = 728;
    private static final int BANNER_WIDTH_NORMAL = 320;

    private Utils() {
    }

    static int getScreenOrientatedHeight() {
        final int adHeight;
        if (isScreenWidthLarge()) {
            adHeight = BANNER_HEIGHT_LARGE;
        } else {
            adHeight = BANNER_HEIGHT_NORMAL;
        }
        return adHeight;
    }

    static int getScreenOrientatedWidth() {
        final int adWidth;
        if (isScreenWidthLarge()) {
            adWidth = BANNER_WIDTH_LARGE;
        } else {
            adWidth = BANNER_WIDTH_NORMAL;
        }
        return adWidth;
    }

    private static boolean isScreenWidthLarge() {
        // Compares pixels, not dp, with 728: a screen 1080 px wide counts as large and gets
        // 728x90, while one 720 px wide gets 320x50.
        return Resources.getSystem().getDisplayMetrics().widthPixels >= BANNER_WIDTH_LARGE;
    }

    static void makeClick(final Context context,
                          final AdInfo adInfo,
                          final String clickUrl,
                          final AdsListener listener) {

        // A null or empty URL does nothing. Any failure, including no app at all being able to
        // open the URL, is swallowed, and then no click is reported.
        try {
            if (!TextUtils.isEmpty(clickUrl)) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                // Needed because the context may not be an activity, and starting an activity from
                // any other context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.android.browser");

                // Prefer the stock browser, fall back to any handler
                try {
                    context.startActivity(intent);
                } catch (final ActivityNotFoundException activityException) {
                    // Clearing the package lets the system choose any app that handles the URL.
                    intent.setPackage(null);
                    context.startActivity(intent);
                }

                AdsLogger.INSTANCE.d("Click:", adInfo.getType());

                DelegateManager.INSTANCE.notifyOnClick(listener, adInfo.getType());
            }
        } catch (final Exception ignored) {
            // Ignore
        }
    }

    /**
     * A null AdInfo or an empty pixel list sends nothing. Each sendPixel call blocks until its
     * request ends, so pixels go out in order, one at a time.
     */
    static void sendPixels(final AdInfo adInfo) {

        if ((adInfo != null) && (adInfo.getPixels().length > 0)) {
            final String[] pixels = adInfo.getPixels();
            for (final String pixel : pixels) {
                Network.sendPixel(pixel);
            }
        }
    }
}
