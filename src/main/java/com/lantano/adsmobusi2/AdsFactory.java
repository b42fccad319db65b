/*
 * Builds the view that renders an ad's HTML: a transparent WebView with JavaScript on and zoom
 * controls off. Each link navigation is passed to Utils.makeClick and not loaded in the view. If
 * creating or setting up the WebView throws, an empty ImageView is returned in its place, so a
 * failure here still yields a view.
 */
package com.lantano.adsmobusi2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

class AdsFactory {
    static View createView(final Context context, final AdInfo adInfo, FrameLayout.LayoutParams params, final AdsListener listener) {
        View view;
        try {
            WebView v = new WebView(context);
            view = v;
            v.setBackgroundColor(Color.TRANSPARENT);
            v.getSettings().setJavaScriptEnabled(true);
            v.getSettings().setBuiltInZoomControls(false);
            v.getSettings().setDisplayZoomControls(false);
            v.loadData(adInfo.getHtml(), "text/html", "UTF-8");
            v.setLayoutParams(params);
            v.setWebViewClient(new WebViewClient() {

                // Both overrides below route here, the request-based one on API 24 and later and
                // the string-based one on older releases; returning true stops the WebView from
                // navigating itself.
                private boolean shouldOverrideUrlLoading(String url) {
                    Utils.makeClick(context, adInfo, url, listener);
                    return true;
                }

                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return shouldOverrideUrlLoading(request.getUrl().toString());
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return shouldOverrideUrlLoading(url);
                }
            });
        } catch (Exception ex) {
            view = emptyAd(context);
        }
        return view;
    }

    static View emptyAd(final Context context) {
        return new ImageView(context);
    }
}
