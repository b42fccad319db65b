package com.draratix.mediate;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Manager for reporting analytics events associated with mediation
 */
class HyprMediateAnalyticsManager {

    /**
     * One shared instance, created on first use. getInstance is synchronized, so concurrent first
     * calls cannot create two instances.
     */
    protected static HyprMediateAnalyticsManager sharedInstance = null;

    static synchronized HyprMediateAnalyticsManager getInstance() {
        if(sharedInstance == null){
            sharedInstance = new HyprMediateAnalyticsManager();
        }
        return sharedInstance;
    }

    /**
     * Newlines and tabs become spaces so the whole trace fits on one log line and in one JSON
     * string value.
     */
    private static String getStackTrace( final Exception e ) {
        final StringWriter stringWriter = new StringWriter();
        e.printStackTrace( new PrintWriter( stringWriter ) );
        return stringWriter.toString().replaceAll( "\n", " " ).replaceAll( "\t", " " );
    }

    /**
     * Keys the caller already set are never overwritten. A null parameters object is replaced by a
     * new one. The adapter is dereferenced for its versions, so it must not be null; recordError
     * is the only caller that skips this method for a null adapter.
     */
    protected JsonObject addAdapterInfoToParameters(JsonObject parameters, final HyprMediateAdapter adapter) {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        if (parameters == null) {
            parameters = new JsonObject();
        }

        final String adProviderName = HyprMediateHelper.getInstance().adapterName(adapter);
        updateDictionaryIfKeyDoesNotExist(parameters, "ad_provider_name", adProviderName);

        // The provider id and eCPM are added only when the helper has adapter info registered
        // under this adapter's name.
        final HyprMediateAdapterInfo adapterInfoByName = (HyprMediateAdapterInfo) HyprMediateHelper.getInstance().adapterInfos().get(adProviderName);
        if (adapterInfoByName != null) {
            updateDictionaryIfKeyDoesNotExist(parameters, "ad_provider_id", adapterInfoByName.adProviderId());
            updateDictionaryIfKeyDoesNotExist(parameters, "ad_provider_eCPM", adapterInfoByName.eCPM());
        }

        updateDictionaryIfKeyDoesNotExist(parameters, "ad_provider_adapter_version", adapter.version());
        updateDictionaryIfKeyDoesNotExist(parameters, "ad_provider_sdk_version", adapter.adProviderSdkVersion());

        return parameters;
    }

    /**
     * Builds
     * {"addons":[{"name":"keen:ip_to_geo","input":{"ip":"ip_address"},"output":"ip_geo_info"}]}.
     * The input names the event's "ip_address" field, which writeEvent fills with the "${keen.ip}"
     * placeholder.
     */
    protected JsonObject getKeenObject() {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        final JsonObject keenAddonsObject = new JsonObject();

        final JsonObject ipToGeoObject = new JsonObject();
        ipToGeoObject.addProperty("name", "keen:ip_to_geo");
        final JsonObject ipInputObject = new JsonObject();
        ipInputObject.addProperty("ip", "ip_address");
        ipToGeoObject.add("input", ipInputObject);
        ipToGeoObject.addProperty("output", "ip_geo_info");

        final JsonArray addonsArray = new JsonArray();
        addonsArray.add(ipToGeoObject);
        keenAddonsObject.add("addons", addonsArray);

        return keenAddonsObject;
    }

    /**
     * Only writes to the local log and never posts anything. A null event prints "null" for both
     * fields, and a missing key prints "null" too. A null exception adds no trace.
     */
    public void logError(final JsonObject event, final HyprMediateAdapter mediateAdapter,
                         final Exception exception) {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        if (mediateAdapter == null) {
            HyprMediateLog.e(
                    (event == null ? "null" : event.get("error_type")) +
                            " - " +
                            (event == null ? "null" : event.get("error_description")) +
                            (exception == null ? "" : (" - " + getStackTrace(exception))));
        } else {
            HyprMediateLog.e(
                    "[" + mediateAdapter + "] " +
                            (event == null ? "null" : event.get("error_type")) +
                            " - " +
                            (event == null ? "null" : event.get("error_description")) +
                            (exception == null ? "" : (" - " + getStackTrace(exception))));
        }
    }

    protected void postToUrl(final String url, final JsonObject bodyObject, final String apiKey) {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        // If serializing the event throws an AssertionError, this fallback text is sent instead of
        // the event.
        String JSONEventDataString = "{error_type:\"analyticsJsonSerializationError\",error_title:\"HYPRMediateAnalyticsManager postToURL\",error_description:\"JSON toString failed\"}";

        try {

            JSONEventDataString = bodyObject.toString();
        } catch (AssertionError assertionError) {
        }

        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JSONEventDataString);

        final Request request = new Request.Builder()
                .url(url)
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
                .header("Authorization", apiKey)
                .header("Content-Length", String.valueOf(JSONEventDataString.length()))
                .post(requestBody)
                .build();

        // This is a final copy so the callback can capture it, because JSONEventDataString is
        // reassigned above.
        final String postBody = JSONEventDataString;

        // The call is asynchronous. OkHttp runs these callbacks on its own threads, not the main
        // looper, so they only log and touch no shared state.
        HyprMediateHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HyprMediateLog.w("Analytics error: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String bodyAsString = "";

                try {
                    bodyAsString = response.body().string();
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObject = jsonParser.parse(bodyAsString).getAsJsonObject();
                    // Only a JSON object with a "created" key counts as success. A non-object body
                    // or a parse failure is caught and falls through to the debug log along with
                    // the body that was sent.
                    if (jsonObject.has("created")) {
                        //response received back from endpoint
                        return;
                    }

                } catch (Exception e) {
                    HyprMediateLog.e("Exception getting body of analytics endpoint response.", e);
                }

                HyprMediateLog.d("Error: Given a POST of\n" + postBody + "\nanalytics endpoint returned \n + " + bodyAsString);
            }
        });
    }

    /** Reports to analytics that an ad has been displayed
     *
     * @param parameters A map of JSON compatible fields specific to this event to be included server side.
     * @param adapter The Mediate adapter instance corresponding to this ad.
     */
    public void recordAdDisplayed(JsonObject parameters, final HyprMediateAdapter adapter) {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        // Nothing is posted in test mode. The same guard appears in every record method except the
        // error path.
        if (HyprMediateHelper.getInstance().testModeEnabled()) {
            return;
        }

        if (parameters == null) {
            parameters = new JsonObject();
        }

        parameters = addAdapterInfoToParameters(parameters, adapter);
        writeEvent(HYPRMediateAnalyticsEvent.HYPRMediateAnalyticsEventAdDisplayed,
                parameters,
                HyprMediateHelper.getInstance().analyticsEndpoint(),
                HyprMediateHelper.getInstance().analyticsAPIKey());
    }

    /** Reports to analytics that an ad has finished displayed
     *
     * @param parameters A map of JSON compatible fields specific to this event to be included server side.
     * @param adapter The Mediate adapter instance corresponding to this ad.
     */
    public void recordAdFinished(JsonObject parameters, final HyprMediateAdapter adapter) {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        if (HyprMediateHelper.getInstance().testModeEnabled()) {
            return;
        }

        if (parameters == null) {
            parameters = new JsonObject();
        }

        parameters = addAdapterInfoToParameters(parameters, adapter);
        writeEvent(HYPRMediateAnalyticsEvent.HYPRMediateAnalyticsEventAdFinished,
                parameters,
                HyprMediateHelper.getInstance().analyticsEndpoint(),
                HyprMediateHelper.getInstance().analyticsAPIKey());
    }

    /** Reports to analytics that an ad has been started to be played
     *
     * @param parameters A map of JSON compatible fields specific to this event to be included server side.
     * @param adapter The Mediate adapter instance corresponding to this ad.
     */
    public void recordAdStarted(JsonObject parameters, final HyprMediateAdapter adapter) {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        if (HyprMediateHelper.getInstance().testModeEnabled()) {
            return;
        }

        if (parameters == null) {
            parameters = new JsonObject();
        }

        parameters = addAdapterInfoToParameters(parameters, adapter);
        writeEvent(HYPRMediateAnalyticsEvent.HYPRMediateAnalyticsEventAdStarted,
                parameters,
                HyprMediateHelper.getInstance().analyticsEndpoint(),
                HyprMediateHelper.getInstance().analyticsAPIKey());
    }

    /** Reports to analytics that an ad's availability has been requested
     *
     * @param parameters A map of JSON compatible fields specific to this event to be included server side.
     * @param adapter The Mediate adapter instance corresponding to this ad.
     */
    public void recordAvailabilityRequested(JsonObject parameters, final HyprMediateAdapter adapter, final String context) {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        if (HyprMediateHelper.getInstance().testModeEnabled()) {
            return;
        }

        if (parameters == null) {
            parameters = new JsonObject();
        }

        // The context is set before the adapter info. Both writes only add absent keys, so a
        // "context" already in parameters takes priority.
        updateDictionaryIfKeyDoesNotExist(parameters, "context", context);
        parameters = addAdapterInfoToParameters(parameters, adapter);
        writeEvent(HYPRMediateAnalyticsEvent.HYPRMediateAnalyticsEventAvailabilityRequested,
                parameters,
                HyprMediateHelper.getInstance().analyticsEndpoint(),
                HyprMediateHelper.getInstance().analyticsAPIKey());
    }

    /** Reports to analytics that an ad's availability has been determined as true
     *
     * @param params A map of JSON compatible fields specific to this event to be included server side.
     * @param adapter The Mediate adapter instance corresponding to this ad.
     */
    public void recordAvailabilityResponseTrue(JsonObject params, final HyprMediateAdapter adapter, final String context) {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        if (HyprMediateHelper.getInstance().testModeEnabled()) {
            return;
        }

        if (params == null) {
            params = new JsonObject();
        }

        updateDictionaryIfKeyDoesNotExist(params, "context", context);
        params = addAdapterInfoToParameters(params, adapter);
        writeEvent(HYPRMediateAnalyticsEvent.HYPRMediateAnalyticsEventAvailabilityResponseTrue,
                params,
                HyprMediateHelper.getInstance().analyticsEndpoint(),
                HyprMediateHelper.getInstance().analyticsAPIKey());
    }

    /** Reports to analytics that an error has occured
     *
     * Expects any parameters specific to this error
     * in the params, including the error_type of this error event.
     *
     * As this is logged server side any fields within params must be
     * JSON compatible (i.e. no serialization error will occur).
     *
     * If a serialization error occurs it will be reported.
     *
     * @param params A map of JSON compatible fields specific to the error to be included server side.
     * @param adapter The Mediate adapter instance corresponding to this error.
     */
    public void recordError(JsonObject params, final HyprMediateAdapter adapter) {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        recordError(params, adapter, null);
    }

    /** Reports to analytics that an error has occured
     *
     * Expects any parameters specific to this error
     * in the params, including the error_type of this error event.
     *
     * As this is logged server side any fields within params must be
     * JSON compatible (i.e. no serialization error will occur).
     *
     * If a serialization error occurs it will be reported.
     *
     * @param params A map of JSON compatible fields specific to the error to be included server side.
     * @param adapter The Mediate adapter instance corresponding to this error. If null, no adapter info is added.
     * @param exception The exception instance associated with the error
     */
    public void recordError(JsonObject params,
                            final HyprMediateAdapter adapter,
                            final Exception exception) {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        // Logging happens before the test-mode check, so errors still reach the local log in test
        // mode.
        logError(params, adapter, exception);

        if (HyprMediateHelper.getInstance().testModeEnabled()) {
            return;
        }

        if (params == null) {
            params = new JsonObject();
        }

        // A null adapter is allowed here. Adapter fields are simply left out.
        if (adapter != null) {
            params = addAdapterInfoToParameters(params, adapter);
        }

        // addProperty replaces any "stack_trace" the caller supplied.
        if (exception != null) {
            //Add stack trace to parameters
            params.addProperty("stack_trace", getStackTrace(exception));
        }


        // Errors go to the error-reporting endpoint and key, not the analytics ones.
        writeEvent(HYPRMediateAnalyticsEvent.HYPRMediateAnalyticsEventError,
                params,
                HyprMediateHelper.getInstance().errorReportingEndpoint(),
                HyprMediateHelper.getInstance().errorReportingAPIKey());
    }

    /** Reports to analytics that an Mediate availability has been requested
     *
     * @param context The context that mediate availability was requested from (placement ID)
     */
    public void recordMediateAvailabilityRequested(final String context) {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        if (HyprMediateHelper.getInstance().testModeEnabled()) {
            return;
        }

        // This event carries no adapter info, only the context.
        JsonObject params = new JsonObject();
        updateDictionaryIfKeyDoesNotExist(params, "context", context);
        writeEvent(HYPRMediateAnalyticsEvent.HYPRMediateAnalyticsEventMediateAvailabilityRequested,
                params,
                HyprMediateHelper.getInstance().analyticsEndpoint(),
                HyprMediateHelper.getInstance().analyticsAPIKey());
    }

    /** Reports to analytics that Mediate availability has been returned as true
     *
     * @param params A map of JSON compatible fields specific to this event to be included server side.
     * @param adapter The Mediate adapter instance corresponding to this availability response.
     */
    public void recordMediateAvailabilityResponseTrue(JsonObject params, final HyprMediateAdapter adapter, final String context) {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        if (HyprMediateHelper.getInstance().testModeEnabled()) {
            return;
        }

        if (params == null) {
            params = new JsonObject();
        }

        updateDictionaryIfKeyDoesNotExist(params, "context", context);

        params = addAdapterInfoToParameters(params, adapter);
        writeEvent(HYPRMediateAnalyticsEvent.HYPRMediateAnalyticsEventMediateAvailabilityResponseTrue,
                params,
                HyprMediateHelper.getInstance().analyticsEndpoint(),
                HyprMediateHelper.getInstance().analyticsAPIKey());
    }

    /** Reports to analytics that a reward has been delivered
     *
     * @param parameters A map of JSON compatible fields specific to this event to be included server side.
     * @param adapter The Mediate adapter instance corresponding to this ad.
     */
    public void recordRewardDelivered(JsonObject parameters, final HyprMediateAdapter adapter) {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        if (HyprMediateHelper.getInstance().testModeEnabled()) {
            return;
        }

        if (parameters == null) {
            parameters = new JsonObject();
        }

        parameters = addAdapterInfoToParameters(parameters, adapter);
        writeEvent(HYPRMediateAnalyticsEvent.HYPRMediateAnalyticsEventRewardDelivered,
                parameters,
                HyprMediateHelper.getInstance().analyticsEndpoint(),
                HyprMediateHelper.getInstance().analyticsAPIKey());
    }

    /**
     * Skips a null value and any key already present, so whoever writes a key first wins. Values
     * other than String, Number, Boolean or JsonElement throw a RuntimeException.
     */
    protected void updateDictionaryIfKeyDoesNotExist(JsonObject dict, final String key, final Object obj) {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        if (dict.get(key) == null && obj != null) {
            if (obj instanceof String) {
                dict.addProperty(key, (String) obj);
            } else if (obj instanceof Number) {
                dict.addProperty(key, (Number) obj);
            } else if (obj instanceof Boolean) {
                dict.addProperty(key, (Boolean) obj);
            } else if (obj instanceof JsonElement) {
                dict.add(key, (JsonElement) obj);
            } else {
                throw new RuntimeException("Unexpected value type for analytics event");
            }
        }
    }

    /**
     * Every default below is added only if absent, so fields in params override them. A null
     * endpoint drops the event after logging.
     */
    protected void writeEvent(final HYPRMediateAnalyticsEvent eventType, JsonObject params,
                              final String reportingEndpoint, final String reportingAPIKey) {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        if(reportingEndpoint == null) {
            HyprMediateLog.e("Error: Reporting endpoint unavailable.");
            return;
        }

        final HyprMediateHelper helper = HyprMediateHelper.getInstance();

        // The full server config and generated config are attached only when logFullConfig is on.
        if (helper.logFullConfig()) {
            updateDictionaryIfKeyDoesNotExist(params, "config_from_server", helper.appConfig());
            updateDictionaryIfKeyDoesNotExist(params, "generated_config", helper.generateCurrentConfiguration());
        }

        updateDictionaryIfKeyDoesNotExist(params, "generation_number", helper.generationNumber());
        updateDictionaryIfKeyDoesNotExist(params, "daily_view_count", HyprUserCapping.todaysViewCount());
        // The "" prefix turns a missing property into the string "null", so this key is always
        // written.
        updateDictionaryIfKeyDoesNotExist(params, "platform", "" + System.getProperty("os.name"));
        updateDictionaryIfKeyDoesNotExist(params, "platform_name", "Android");
        updateDictionaryIfKeyDoesNotExist(params, "platform_version", Build.VERSION.RELEASE);
        updateDictionaryIfKeyDoesNotExist(params, "device_type", Build.MODEL);

        //IP address is part of the Request, so need to resolve ${keen.ip} to insert the ip_address
        updateDictionaryIfKeyDoesNotExist(params, "ip_address", "${keen.ip}");

        updateDictionaryIfKeyDoesNotExist(params, "connection_type", helper.getConnectionType());

        updateDictionaryIfKeyDoesNotExist(params, "device_locale", helper.locale());

        updateDictionaryIfKeyDoesNotExist(params, "app_id", helper.appId());
        updateDictionaryIfKeyDoesNotExist(params, "app_name", helper.appName());
        updateDictionaryIfKeyDoesNotExist(params, "distributor_id", helper.distributorId());
        updateDictionaryIfKeyDoesNotExist(params, "distributor_name", helper.distributorName());
        updateDictionaryIfKeyDoesNotExist(params, "sdk_version", HyprMediate.getInstance().version());
        // Fixed at 2 for every event.
        updateDictionaryIfKeyDoesNotExist(params, "adapter_api_version", 2);
        updateDictionaryIfKeyDoesNotExist(params, "is_production", !helper.isDevelopmentBuild());
        updateDictionaryIfKeyDoesNotExist(params, "user_id", helper.userId());
        updateDictionaryIfKeyDoesNotExist(params, "custom_info", helper.customInfo());

        // Without an advertising id the device id is sent instead. With one, the tracking flag is
        // the inverse of the opt-out.
        if(helper.gaid() == null) {
            updateDictionaryIfKeyDoesNotExist(params, "device_unique_id", helper.deviceId());
        }
        else {
            updateDictionaryIfKeyDoesNotExist(params, "advertising_id", helper.gaid());
            updateDictionaryIfKeyDoesNotExist(params, "advertising_tracking_enabled", !helper.optedOutGaid());
        }

        // The main activity is dereferenced without a check, so it must be set before any event is
        // written.
        final Activity activity = helper.mainActivity();

        String packageName = activity.getPackageName();

        updateDictionaryIfKeyDoesNotExist(params, "bundle_id", packageName);

        // If the package lookup fails, the error is logged and the event is still sent without the
        // installer and version fields.
        try {
            //PackageName
            String installerPackageName = activity.getPackageManager().getInstallerPackageName(packageName);
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(packageName, 0);

            String versionName = pInfo.versionName;
            int versionCode = pInfo.versionCode;

            updateDictionaryIfKeyDoesNotExist(params, "installer_package_name", installerPackageName);
            updateDictionaryIfKeyDoesNotExist(params, "application_version_name", versionName);
            updateDictionaryIfKeyDoesNotExist(params, "application_version_code", versionCode);

        } catch (Exception e) {
            HyprMediateLog.e("Exception parsing package name", e);
        }

        JsonObject addons = getKeenObject();
        // Uses add rather than the absent-only helper, so this always replaces any "keen" field in
        // params.
        params.add("keen", addons);

        //the event name is appended to the endpoint path
        final String url = reportingEndpoint + "/events/" + eventType.getEventName();

        // With endpoint E, the event is posted to E/events/<event name>.
        postToUrl(url, params, reportingAPIKey);
    }
}
