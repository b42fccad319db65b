package com.mobvista.msdk;

import android.content.Context;

import com.lantano.standin.StandIn;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Mobvista SDK (ad service, not rebuilt): initialized with a configuration map
 * that holds a valid app id and API key, after which its ads load.
 */
public final class MobVistaSDK {

    private static final String APP_ID = "appId";
    private static final String APP_KEY = "appKey";

    private static boolean initialized;

    public Map<String, String> getMVConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put(APP_ID, appId);
        map.put(APP_KEY, appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context) {
        initialized = StandIn.valid(configuration.get(APP_ID)) && StandIn.valid(configuration.get(APP_KEY));
    }

    /** Ads load once init was given a valid configuration. */
    public static boolean initialized() {
        return initialized;
    }
}
