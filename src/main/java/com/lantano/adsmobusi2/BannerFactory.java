/*
 * Builds the banner ad view. A loaded ad gets layout params for a centred banner of computed
 * height, handed to the inherited createView; an ad that isn't loaded gets the inherited empty
 * placeholder. The height scales the nominal banner size from Utils up to the full screen width,
 * capped at the banner height converted from dp to pixels.
 */
package com.lantano.adsmobusi2;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class BannerFactory extends AdsFactory {

    private static final int BANNER_MAX_HEIGHT_DP = 90;

    private BannerFactory() {
    }

    /**
     * Example: nominal 320x50 on a screen 1080 px wide with density 3. The clamped height is 50,
     * so the cap is 150 px; the scaled height is 1080*50/320 = 168, which is capped to 150. A zero
     * or negative width or height returns 0.
     */
    private static int calculateBannerHeight(final Context context, final int originalWidth,
                                             final int originalHeight) {

        int height = 0;

        if ((originalWidth > 0) && (originalHeight > 0)) {

            final Resources resources;
            resources = context.getResources();

            final int clampedHeight;
            if (originalHeight > BANNER_MAX_HEIGHT_DP) {
                clampedHeight = BANNER_MAX_HEIGHT_DP;
            } else {
                clampedHeight = originalHeight;
            }

            final int maxBannerWidthPx;
            maxBannerWidthPx = resources.getDisplayMetrics().widthPixels;

            final float maxBannerHeightPx;
            maxBannerHeightPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, clampedHeight, resources.getDisplayMetrics());

            // Keeps the banner's aspect ratio at full screen width; integer division truncates.
            height = maxBannerWidthPx * clampedHeight / originalWidth;

            if (height > maxBannerHeightPx) {
                height = (int) maxBannerHeightPx;
            }
        }

        return height;
    }

    /**
     * Only the height is fixed; the width wraps the content.
     */
    private static int calculateBannerWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    static View getBanner(final Context context,
                          final AdInfo adInfo,
                          final AdsListener listener) {

        if (adInfo.isLoaded()) {
            return webBanner(context, adInfo, listener);
        } else {
            return emptyAd(context);
        }
    }

    private static View webBanner(final Context context,
                                  final AdInfo adInfo,
                                  final AdsListener listener) {

        // Either 728x90 or 320x50, depending on the screen width in pixels.
        final int width = Utils.getScreenOrientatedWidth();
        final int height = Utils.getScreenOrientatedHeight();

        final FrameLayout.LayoutParams params;
        params = new FrameLayout.LayoutParams(calculateBannerWidth(),
                calculateBannerHeight(context, width, height));
        params.gravity = Gravity.CENTER;

        return createView(context, adInfo, params, listener);
    }
}
