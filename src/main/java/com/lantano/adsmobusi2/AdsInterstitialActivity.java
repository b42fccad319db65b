/*
 * Screen that shows a loaded interstitial with a close button that finishes it. The ad view fills
 * the root frame.
 */
package com.lantano.adsmobusi2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class AdsInterstitialActivity extends AbsActivity {

    public static void start(Context context, AdInfo adInfo, AdsListener listener) {
        // The orientation is read from the caller's context before the screen exists.
        start(context, AdsInterstitialActivity.class, getOrientation(context), adInfo, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class has already called finish() in this case; returning here skips all layout
        // setup.
        if (adInfo == null) {
            return;
        }

        setContentView(R.layout.layout_ads_interstitial);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final View interstitial = InterstitialFactory.getInterstitial(this, adInfo, listener);
        // Inserting at index 0 draws the ad first, under the frame's other children such as the
        // close button.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((FrameLayout) findViewById(R.id.root)).addView(interstitial, 0, params);
    }
}
