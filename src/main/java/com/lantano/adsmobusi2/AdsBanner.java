/*
 * A layout that fetches a banner ad and shows it inside itself. load() checks the config and then
 * fetches on a new thread. If the result has HTML, show() moves to the hosting activity's UI
 * thread, swaps in a new banner view built from the ad, reports the show and sends the pixels. The
 * load outcome is reported to the listener after that.
 */
package com.lantano.adsmobusi2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.io.IOException;

public final class AdsBanner extends FrameLayout implements LantanoAds {

    private AdInfo adInfo;
    private View banner;
    private AdsListener listener;
    private AdConfig config;

    public AdsBanner(Context context) {
        this(context, null);
    }

    public AdsBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdsBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The default config comes from the factory without a context, so it has no user agent
        // until load() is given another config.
        this.config = AdConfig.createBanner();
        this.adInfo = new AdInfo.Builder().build();

        init();
    }

    private void init() {
        // Built from the empty ad and a listener that is still null at this point; the view is not
        // added to the layout here.
        banner = BannerFactory.getBanner(getContext(), adInfo, listener);
    }

    private void show() {
        // The view's context may wrap its Activity (a themed or inflater context); with no
        // Activity behind it there is nothing to show in.
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        final Activity activity = context instanceof Activity ? (Activity) context : null;
        if (!PreConditions.checkActivity(activity)) {
            return;
        }

        // load() calls this from its worker thread, and views may only be changed on the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any failure while building or showing is swallowed, so the show callback and the
                // pixels are then skipped with no word to the listener.
                try {
                    // The old view is dropped and a new one built each time, so a later load
                    // replaces the banner rather than stacking a second one.
                    removeView(banner);
                    banner = BannerFactory.getBanner(getContext(), adInfo, listener);
                    addView(banner);
                    banner.setVisibility(VISIBLE);

                    AdsLogger.INSTANCE.d("Show:", adInfo.getType());
                    DelegateManager.INSTANCE.notifyOnShow(listener, adInfo.getType());

                    //ASYNC send pixels
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.sendPixels(adInfo);
                        }
                    }).start();

                } catch (Exception e) {
                    // ignore
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return adInfo.isLoaded();
    }

    @Override
    public void load() {
        load(config);
    }

    @Override
    public void load(final AdConfig config) {
        if (!PreConditions.checkAdConfig(config, AdType.BANNER)) {
            return;
        }

        this.config = config;

        //ASYNC get ads
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the fetch throws, no ad is loaded and the callback reports the failure.
                    adInfo = Network.getAds(config);
                    // show() only posts work to the UI thread, so the load callback below can run
                    // before the banner appears.
                    if (adInfo.isLoaded()) {
                        show();
                    }
                } catch (IllegalArgumentException | IOException e) {
                    adInfo = new AdInfo.Builder().build();
                }

                AdsLogger.INSTANCE.d("Load:", config.getType(), adInfo.isLoaded());
                DelegateManager.INSTANCE.notifyOnLoad(listener, config.getType(), adInfo.isLoaded());
            }
        }).start();
    }

    @Override
    public void setAdConfig(AdConfig config) {
        this.config = config;
    }

    @Override
    public void setListener(AdsListener listener) {
        this.listener = listener;
    }
}
