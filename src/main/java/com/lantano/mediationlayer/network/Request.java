package com.lantano.mediationlayer.network;

import android.util.Pair;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.models.Mediations;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Request {

    private static final String URL_BASE = System.getProperty("lantano.mediation.url", "https://mediation.example/api");
    private static final String URL_SERVICE = URL_BASE + "/mediation";
    private static final String URL_ANALYTICS = URL_BASE + "/app-event";

    private static final String AUTH = "YOUR_AUTH_TOKEN";

    private Request() {
    }

    /**
     * Maps the four ad types to backend codes "1" to "4". Any other type falls back to the text of
     * MediationType.UNKNOWN.
     */
    private static String convertMediationTypeToBackendType(final MediationType mediationType) {
        switch (mediationType) {
            case BANNER:
                return "1";

            case INTERSTITIAL:
                return "2";

            case VIDEO:
                return "3";

            case REWARDED_VIDEO:
                return "4";
        }

        return String.valueOf(MediationType.UNKNOWN);
    }

    /**
     * Get ordered Mediations from the panel
     * @param appKey The string identifier for the developer
     * @param response A response to parse instead of requesting one, or empty to request it
     * @return A Mediations object
     */
    public static Mediations getMediations(final String appKey, final String sdkVersion, String response) throws IOException {
        final List<Pair<String, String>> headers = new ArrayList<>();
        headers.add(new Pair<>("Authorization", AUTH));
        headers.add(new Pair<>("SDK-version", "AND-" + sdkVersion));

        // A non-empty response string is parsed as it is and no request is sent. A null one throws
        // here.
        if (response.isEmpty())
            response = Network.doGetRequest(URL_SERVICE, appKey, headers);

        return NetworkUtils.parseResponse(response);
    }

    /**
     * Report an analytics event of the given type and network to the panel
     * @param appKey The string identifier for the developer
     * @param mediationType The AdType of the ad.
     * @param networkType The NetworkType of the ad.
     * @param sdkVersion The SDK version
     */
    public static void postEvent(final String appKey,
                                 final MediationType mediationType,
                                 final int networkType,
                                 final boolean premium,
                                 final AnalyticsEvent event,
                                 final String user,
                                 final String sdkVersion,
                                 final String panelVersion,
                                 final String waterfallUid,
                                 final String tag,
                                 final String wn4dsp,
                                 final List<Pair<String, String>> extraParams) {

        // The SDK version is sent as a form parameter here, not as a header as in getMediations.
        final List<Pair<String, String>> headers = new ArrayList<>();
        headers.add(new Pair<>("Authorization", AUTH));

        final List<Pair<String, String>> parameters = new ArrayList<>();
        parameters.add(new Pair<>("so", "ANDROID"));
        parameters.add(new Pair<>("type", convertMediationTypeToBackendType(mediationType)));
        parameters.add(new Pair<>("provider", String.valueOf(networkType)));
        parameters.add(new Pair<>("event", String.valueOf(event.getType())));
        parameters.add(new Pair<>("user", user));
        parameters.add(new Pair<>("type_premium", String.valueOf(premium)));
        parameters.add(new Pair<>("SDK-version", "AND-" + sdkVersion));
        parameters.add(new Pair<>("panel_v", panelVersion));
        parameters.add(new Pair<>("waterfall_uid", waterfallUid));
        parameters.add(new Pair<>("tag", tag));
        parameters.add(new Pair<>("wn_4_dsp", wn4dsp));

        // Extra parameters follow the fixed ones. A name that repeats a fixed one is sent twice.
        parameters.addAll(extraParams);

        // Failures are swallowed, so the caller never learns whether the event was delivered.
        try {
            Network.doPostRequest(URL_ANALYTICS, appKey, headers, parameters);
        } catch (IOException ignored) {
        }
    }
}
