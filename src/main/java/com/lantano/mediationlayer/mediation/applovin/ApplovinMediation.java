/*
 * Holds the one AppLovinSdk instance that the rewarded and interstitial adapters share. The first
 * init call creates and starts it, and every init call reports through a listener whether it is
 * enabled. Both adapters call init with their configured key and, on a true result, read the SDK
 * through getAppLovinSdk to build their ad objects.
 */
package com.lantano.mediationlayer.mediation.applovin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.DependencyInterface;
import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;

import java.util.concurrent.TimeUnit;

public enum ApplovinMediation implements DependencyInterface, VersionInterface {
    INSTANCE;

    public static final String KEY_KEY_ID = "bundle";
    /**
     * 5 seconds, converted to 5000 ms for Handler.postDelayed.
     */
    private final static long APPLOVIN_DELAY = TimeUnit.SECONDS.toMillis(5);

    private AppLovinSdk appLovinSdk;


    /**
     * Null until the first init call; the adapters read it only after init reported true.
     */
    public AppLovinSdk getAppLovinSdk() {
        return appLovinSdk;
    }

    @Override
    public String getVersion(Context context) {
        // hasDependencies always returns true, so this always yields the fixed version string.
        return hasDependencies() ? "7.3.0" : "Unresolved dependencies";
    }

    @Override
    public boolean hasDependencies() {
        return true;
    }

    public void init(final Activity activity, String key_keyId, final MediationAdapter.MediationAdapterListener listener) {
        // Later calls reuse the existing SDK and ignore the key passed in.
        if (appLovinSdk == null) {
            appLovinSdk = AppLovinSdk.getInstance(key_keyId,
                    new AppLovinSdkSettings(), activity);
            appLovinSdk.initializeSdk();
        }

        // The SDK may still be starting up; check again after a delay
        if(!appLovinSdk.isEnabled()) {
            // Runs on the main thread after the delay and reports whatever isEnabled says then,
            // which can still be false; in either branch the listener is called once per init.
            new Handler(Looper.getMainLooper())
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onLoad(appLovinSdk.isEnabled());
                            }
                        }
                    }, APPLOVIN_DELAY);
        } else {
            if (listener != null) {
                listener.onLoad(appLovinSdk.isEnabled());
            }
        }
    }

    public void reset() {
        // Nothing to do here
    }
}
