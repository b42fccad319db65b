/*
 * Holds the single Mobvista SDK setup that the interstitial and rewarded adapters share, along
 * with the config key names they read. A dispatched flag lets init reach the SDK only once, until
 * reset clears it.
 */
package com.lantano.mediationlayer.mediation.mobvista;

import android.app.Activity;
import android.content.Context;

import com.lantano.mediationlayer.adapters.interfaces.DependencyInterface;
import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;
import com.mobvista.msdk.MobVistaConstans;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;

public enum MobvistaMediation implements DependencyInterface, VersionInterface {

    INSTANCE;

    public static final String KEY_API_KEY = "apiKey";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_ID = "id";
    private boolean dispatched = false;

    @Override
    public String getVersion(Context context) {
        // hasDependencies always returns true, so this always yields the fixed version text.
        return hasDependencies() ? "8.4.0" : "Unresolved dependencies";
    }

    @Override
    public boolean hasDependencies() {
        return true;
    }

    public void init(Activity activity, String appId, String apikey) {
        if (!dispatched) {
            // The flag is set before the SDK call, so it stays true even if sdk.init throws.
            dispatched = true;
            MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
            MobVistaConstans.INIT_UA_IN = false;
            sdk.init(sdk.getMVConfigurationMap(appId, apikey), activity);
        }
    }

    public void reset() {
        dispatched = false;
    }
}
