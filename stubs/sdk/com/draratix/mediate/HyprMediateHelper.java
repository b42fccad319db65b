package com.draratix.mediate;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the HyprMediate SDK's helper (ad service, not rebuilt): what the analytics manager
 * reads about the app, the device and the session that HyprMediate.initialize set up. The
 * analytics and error endpoints are the settings hyprmediate.analytics.url and
 * hyprmediate.errors.url (unset, they are null and events are dropped); the distributor token is
 * the API key.
 */
final class HyprMediateHelper {

    static final String ANALYTICS_URL = "hyprmediate.analytics.url";
    static final String ERRORS_URL = "hyprmediate.errors.url";

    private static final HyprMediateHelper INSTANCE = new HyprMediateHelper();

    final OkHttpClient okHttpClient = new OkHttpClient();

    private final Map<String, HyprMediateAdapterInfo> adapterInfos = new HashMap<>();
    private Activity mainActivity;
    private String distributorId;
    private String userId;
    private int generationNumber;

    private HyprMediateHelper() {
    }

    static HyprMediateHelper getInstance() {
        return INSTANCE;
    }

    /** A new session: each initialize is one generation. */
    void start(Activity activity, String distributorId, String userId) {
        this.mainActivity = activity;
        this.distributorId = distributorId;
        this.userId = userId;
        generationNumber++;
    }

    void register(HyprMediateAdapter adapter, HyprMediateAdapterInfo info) {
        adapterInfos.put(adapterName(adapter), info);
    }

    String adapterName(HyprMediateAdapter adapter) {
        return adapter.getClass().getSimpleName();
    }

    Map adapterInfos() {
        return adapterInfos;
    }

    boolean testModeEnabled() {
        return false;
    }

    String analyticsEndpoint() {
        return System.getProperty(ANALYTICS_URL);
    }

    String analyticsAPIKey() {
        return distributorId;
    }

    String errorReportingEndpoint() {
        return System.getProperty(ERRORS_URL);
    }

    String errorReportingAPIKey() {
        return distributorId;
    }

    boolean logFullConfig() {
        return false;
    }

    JsonObject appConfig() {
        return new JsonObject();
    }

    JsonObject generateCurrentConfiguration() {
        return new JsonObject();
    }

    int generationNumber() {
        return generationNumber;
    }

    String getConnectionType() {
        ConnectivityManager connectivity = (ConnectivityManager) mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return "none";
        }
        return network.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "cellular";
    }

    String locale() {
        return Locale.getDefault().toString();
    }

    String appId() {
        return mainActivity.getPackageName();
    }

    String appName() {
        return String.valueOf(mainActivity.getApplicationInfo().loadLabel(mainActivity.getPackageManager()));
    }

    String distributorId() {
        return distributorId;
    }

    String distributorName() {
        return null;
    }

    boolean isDevelopmentBuild() {
        return HyprUtilities.isAppDebuggable(mainActivity);
    }

    String userId() {
        return userId;
    }

    String customInfo() {
        return null;
    }

    String gaid() {
        return null;
    }

    boolean optedOutGaid() {
        return false;
    }

    String deviceId() {
        return Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    Activity mainActivity() {
        return mainActivity;
    }
}
