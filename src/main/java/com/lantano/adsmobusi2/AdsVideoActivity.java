/*
 * Plays a video ad full screen in a WebView. It first loads a fixed HTML shell that pulls in the
 * player scripts, then injects the ad's HTML once that shell has finished loading. The page
 * reports back through a JavaScript bridge whose post messages drive what happens next: "load"
 * starts the player, "started" swaps the spinner for the WebView, "click" reports one click to the
 * listener, and "completed" closes the activity. Pop-up windows opened by the page are shown in
 * dialogs, which are tracked so onDestroy can dismiss them.
 */
package com.lantano.adsmobusi2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class AdsVideoActivity extends AbsActivity {

    /**
     * Name under which the bridge object is exposed to page scripts, which call it as
     * AndroidBridge.post(message).
     */
    private static final String BRIDGE = "AndroidBridge";

    private ProgressBar progressBar;
    private WebView webView;

    /**
     * Ensures at most one click per activity instance reaches the logger and listener, even if the
     * page posts "click" several times.
     */
    private boolean clickNotified = false;
    /**
     * Every pop-up dialog the page has opened; dialogs closed by script stay in the list and are
     * dismissed again in onDestroy.
     */
    private final List<Dialog> popups = new ArrayList<>();

    /**
     * Shell page that only loads the player scripts and provides the adContainer element; the ad
     * itself arrives later through loadAdPlayer in onPageFinished.
     */
    private static final String DATA =
            " <!DOCTYPE html><head><script src=\"https://static.vastcdn.example/SMVast/SMVASTManager.js\"></script> " +
                    "<script src=\"https://static.vastcdn.example/SMVast/SMVastParser.js\"></script>" +
                    "<script src=\"https://static.vastcdn.example/SMVast/SMWrapperManager.js\"></script>" +
                    "<script src=\"https://static.vastcdn.example/SMVast/SMVPAIDManager.js\"></script>" +
                    "<script src=\"https://static.vastcdn.example/SMVast/SMIMAManager.js\"></script>" +
                    "<script src=\"https://apps.adsdk.example/testVast/controllerAndroid.js\"></script>" +
                    "</head>" + "<body style=\"background-color: rgba(0,0,0,1)\" >" +
                    "<div style=\"width:100%; height:100%; background:#FFFFFF; display:block; margin:auto;\" " +
                    "id=\"adContainer\"></div>" +
                    "</div></body></html>";

    public static void start(Context context,
                             AdInfo adInfo,
                             AdsListener listener) {

        start(context, AdsVideoActivity.class, getOrientation(context), adInfo, listener);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_ads_video);

        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);

        // Clears cached files and history so nothing left from an earlier ad is reused by this
        // one.
        webView.clearCache(true);
        webView.clearHistory();

        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Needed together with onCreateWindow below; without multiple-window support, window.open
        // would navigate the ad view itself instead of asking for a new window.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);

        final WebViewJavaScriptInterface javaScriptInterface = new WebViewJavaScriptInterface();
        webView.addJavascriptInterface(javaScriptInterface, BRIDGE);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(final WebView view,
                                          final boolean isDialog,
                                          final boolean isUserGesture,
                                          final Message resultMsg) {

                // Each pop-up gets its own WebView inside a Dialog. Passing it back through the
                // WebViewTransport message lets window.open load into it, and returning true
                // confirms that a window was created.
                final WebView popupView = new WebView(AdsVideoActivity.this);
                final WebSettings popupSettings = popupView.getSettings();
                popupSettings.setJavaScriptEnabled(true);

                final Dialog dialog = new Dialog(AdsVideoActivity.this);
                dialog.setContentView(popupView);
                dialog.show();
                popups.add(dialog);

                // Lets window.close in the pop-up dismiss its dialog.
                popupView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onCloseWindow(final WebView window) {
                        dialog.dismiss();
                    }
                });

                ((WebView.WebViewTransport) resultMsg.obj).setWebView(popupView);
                resultMsg.sendToTarget();

                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {

                // Runs after the shell page has loaded, so loadAdPlayer from the player scripts
                // exists. The ad HTML is passed to it as a quoted JavaScript string literal.
                final String html = adInfo.getHtml();
                final String loadAdPlayer = "javascript:loadAdPlayer(" + toJavaScriptString(html) + ");";
                webView.loadUrl(loadAdPlayer);
            }
        });

        // Starts the sequence; everything after this happens in onPageFinished and in the bridge
        // callbacks.
        webView.loadDataWithBaseURL(null, DATA, "text/html", "UTF-8", null);
    }

    private static String toJavaScriptString(final String value) {
        return JSONObject.quote(value == null ? "" : value).replace("%", "\\u0025");
    }

    @Override
    protected void onDestroy() {

        // webView is null if the activity is destroyed before onCreate assigned it.
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(false);
            webView.destroy();
        }
        for (final Dialog popup : popups) {
            popup.dismiss();
        }

        super.onDestroy();
    }

    private class WebViewJavaScriptInterface {

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void post(final String data) {

            // Matching uses contains and runs in this order, so only the first keyword found
            // counts; "loaded" or "reload" also match "load".
            if (data.contains("load")) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:startAdPlayer();");
                    }
                });

            } else if (data.contains("started")) {
                progressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                });

            } else if (data.contains("click")) {
                if (!clickNotified) {
                    clickNotified = true;
                    AdsLogger.INSTANCE.d("Click:", adInfo.getType());
                    DelegateManager.INSTANCE.notifyOnClick(listener, adInfo.getType());
                }

            } else if (data.contains("completed")) {
                // Closing the activity leads to onDestroy, which tears down the WebView and any
                // pop-ups.
                finish();
            }
        }
    }
}
