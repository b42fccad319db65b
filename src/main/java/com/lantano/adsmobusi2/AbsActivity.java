/*
 * Full-screen base activity for showing an ad whose data arrives through static fields, not
 * through the intent. start() stores the orientation, the ad and the listener in those fields and
 * then launches the given subclass. onCreate reads them back, onStart reports a show and sends the
 * ad's pixels, and onDestroy reports a close. Because the fields are shared, each new start()
 * overwrites what earlier ads stored.
 */
package com.lantano.adsmobusi2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

@SuppressLint("Registered")
public class AbsActivity extends Activity {

    /**
     * Starts as an empty, unloaded ad, so reads before any start() find a value; start() can still
     * set it to null.
     */
    static AdInfo adInfo = new AdInfo.Builder().build();
    static AdsListener listener;
    private static int orientation;

    /**
     * Keeps the ad in the caller's current orientation family while still letting the sensor flip
     * it within that family.
     */
    static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT :
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    static void start(Context context, Class activityClass, int orientation, AdInfo adInfo, AdsListener listener) {
        AbsActivity.orientation = orientation;
        AbsActivity.adInfo = adInfo;
        AbsActivity.listener = listener;

        Intent intent = new Intent(context, activityClass);
        // With no history, the ad screen is finished once the user leaves it and is not returned
        // to.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, and subclasses set content
        // only after this method runs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setRequestedOrientation(orientation);

        // With no ad data there is nothing to show, so the screen closes at once; subclasses test
        // the same field and skip their setup.
        if (adInfo == null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A screen finished in onCreate for want of ad data showed nothing to close.
        if (adInfo != null) {
            AdsLogger.INSTANCE.d("Close:", adInfo.getType());
            DelegateManager.INSTANCE.notifyOnClose(listener, adInfo.getType());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        //ASYNC send pixels
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Pixels go out on their own thread, so starting the screen is not held up by
                // them.
                Utils.sendPixels(adInfo);
            }
        }).start();

        AdsLogger.INSTANCE.d("Show:", adInfo.getType());
        DelegateManager.INSTANCE.notifyOnShow(listener, adInfo.getType());
    }
}
