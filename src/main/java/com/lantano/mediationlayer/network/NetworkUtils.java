package com.lantano.mediationlayer.network;

import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.adapters.models.InfoWaterfall;
import com.lantano.mediationlayer.adapters.models.Mediations;
import com.lantano.mediationlayer.adapters.models.Rnd;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class NetworkUtils {

    /**
     * Entries without a "name" are dropped. So is an entry whose name is -1, because it matches
     * this marker.
     */
    private static final int UNDEFINED = -1;

    private NetworkUtils() {
    }

    /**
     * Convert the info waterfall of each advertising type to an object that
     * encapsulates this info.
     * @param jsonObject with the info waterfall available for each type.
     * @return Object with the info waterfall string for each type, or an empty one on error.
     */
    private static InfoWaterfall convertJSONObjectToInfoWaterfall(JSONObject jsonObject) {

        // Every key is required. If one is missing, an empty object is returned, not a partial
        // one.
        try {
            String banner = jsonObject.getString("banner");
            String interstitial = jsonObject.getString("interstitial");
            String video = jsonObject.getString("video");
            String reward = jsonObject.getString("rewardedVideo");
            String interVideo = jsonObject.getString("inter-video");

            return new InfoWaterfall(banner, interstitial, video, reward, interVideo);

        } catch (Exception ex) {
            return new InfoWaterfall();
        }
    }

    /**
     * A missing responseKey gives an empty list. If an entry throws partway, for example with a
     * name that is not an integer, the entries after it are skipped too.
     */
    private static List<Config> convertJSONObjectToMediationConfigList(JSONObject data, String responseKey) {

        final List<Config> mediationConfigArrayList = new ArrayList<>();
        try {
            JSONArray itemArray = data.getJSONArray(responseKey);

            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject jsonObject = itemArray.getJSONObject(i);

                Iterator<String> keys = jsonObject.keys();

                HashMap<String, Object> hashMap = new HashMap<>();

                int name = UNDEFINED;
                while(keys.hasNext()) {
                    String key = keys.next();
                    // Every value is stored as text, so a JSON number 5 is kept as "5".
                    String value = jsonObject.getString(key);
                    if ("name".equals(key)) {
                        name = Integer.parseInt(value);
                    } else {
                        hashMap.put(key, value);
                    }
                }

                if (name != UNDEFINED) {
                    Config config = new Config(name, hashMap);
                    mediationConfigArrayList.add(config);
                }
            }
        } catch (Exception ex){
            // On error, the configs parsed so far are returned
        }

        return mediationConfigArrayList;
    }

    /**
     * Convert the percentage for each ad type from a JSON object
     * to a Rnd object that encapsulates returned info.
     * @param jsonObject with the percentage for each ad type.
     * @return Object with the percentage for each ad type, or an empty one on error.
     */
    private static Rnd convertJSONObjectToRnd(JSONObject jsonObject) {

        // getInt also accepts numeric strings such as "50". Any missing or non-numeric key makes
        // the whole result empty.
        try {
            int banner = jsonObject.getInt("banner");
            int interstitial = jsonObject.getInt("interstitial");
            int video = jsonObject.getInt("video");
            int rewardedVideo = jsonObject.getInt("rewardedVideo");
            int interVideo = jsonObject.getInt("inter-video");

            return new Rnd(banner, interstitial, video, rewardedVideo, interVideo);
        } catch (Exception ex) {
            return new Rnd();
        }
    }

    /**
     * Parse the JSON to create the Mediations object.
     * @param jsonResult - JSON with Mediations
     */
    static Mediations parseResponse(String jsonResult) throws IOException {

        // Malformed JSON or any missing field ends up as an IOException.
        try {
            final JSONObject jsonObject = new JSONObject(jsonResult);
            // The status is compared without regard to case, so "OK" also counts.
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {

                // Store data from the response
                Analytics.INSTANCE.setPanelVersion(jsonObject.getString("panel_v"));
                // Analytics is updated before the data is parsed, so these values stay set even if
                // parsing fails later.
                Analytics.INSTANCE.setWaterfallId(jsonObject.getString("waterfall_uid"));
                Analytics.INSTANCE.setInfoWaterfall(convertJSONObjectToInfoWaterfall(jsonObject.getJSONObject("wn_4_dsp")));
                Analytics.INSTANCE.setMixed(jsonObject.getBoolean("mixed"));

                Rnd rnd = convertJSONObjectToRnd(jsonObject.getJSONObject("rnd_perc"));
                JSONObject mediationsJObject = jsonObject.getJSONObject("data");

                if (jsonObject.getBoolean("mixed")) {
                    // In mixed mode the "inter-video" list fills the interstitial slot, and the
                    // video slot is left empty.
                    List<Config> inters = convertJSONObjectToMediationConfigList(mediationsJObject, "inter-video");

                    return new Mediations(true,
                            rnd,
                            convertJSONObjectToMediationConfigList(mediationsJObject, "banner"),
                            inters,
                            new ArrayList<Config>(),
                            convertJSONObjectToMediationConfigList(mediationsJObject, "rewardedVideo"));
                } else {
                    return new Mediations(false,
                            rnd,
                            convertJSONObjectToMediationConfigList(mediationsJObject, "banner"),
                            convertJSONObjectToMediationConfigList(mediationsJObject, "interstitial"),
                            convertJSONObjectToMediationConfigList(mediationsJObject, "video"),
                            convertJSONObjectToMediationConfigList(mediationsJObject, "rewardedVideo"));
                }
            } else {
                // A status other than ok returns empty Mediations instead of throwing. If
                // "message" is missing, this throws and becomes an IOException.
                Logger.INSTANCE.d("Error: ", jsonObject.getString("message"));
                return new Mediations();
            }

        } catch (Exception ex) {
            Logger.INSTANCE.d("Service unavailable");
            throw new IOException();
        }
    }
}
