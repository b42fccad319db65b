package com.lantano.mediationlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * バナー広告ビュー
 */
public final class LantanoMediationBannerView extends FrameLayout {
    public LantanoMediationBannerView(Context context) {
        this(context, null);
    }

    public LantanoMediationBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LantanoMediationBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * ビューを先頭に添付する
     *
     * @param view 広告を添付うビュー
     */
    public void add(View view) {
        // Index 0 makes this the first child, so a FrameLayout draws it beneath any views already
        // added.
        addView(view, 0);
    }

    /**
     * レイアウト内の全てのビューを削除する
     */
    public void clear() {
        // Requests a new layout pass and redraw, so the removed ad leaves the screen.
        removeAllViews();
    }
}
