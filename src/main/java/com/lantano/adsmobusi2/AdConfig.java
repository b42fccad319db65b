/*
 * Builds the list of key/value parameters for an ad request. Every config starts with a platform
 * code and a numeric format code taken from the ad type. The constructors that take a context also
 * add the device's default web user agent, and callers then add a bundle or extra pairs. add()
 * replaces an existing key, but the constructors and the Builder only append, so they can leave
 * duplicate keys. getNetwork() reads the network id back out of the pairs.
 */
package com.lantano.adsmobusi2;

import android.content.Context;
import android.os.Build;
import android.util.Pair;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public final class AdConfig {

    private static final String KEY_FILTER_UA = "filtroUA";

    public static final String KEY_HASHAPP = "hashapp";
    public static final String KEY_CAMPAIGN = "hashcmpg";

    public static final String KEY_NETWORK = "idnetwork";
    private static final String KEY_FORMAT = "format";
    private static final String KEY_BUNDLE = "bundle";
    private static final String KEY_SO = "so";
    private static final String KEY_SO_ANDROID = "2";

    /**
     * Ordered request parameters; keys are unique only where add() was used.
     */
    private final List<Pair<String, String>> pairs = new ArrayList<>();
    private final AdType adType;

    private AdConfig(final Context context, AdType adType) {
        this.adType = adType;

        pairs.clear();
        pairs.add(new Pair<>(KEY_SO, KEY_SO_ANDROID));
        pairs.add(new Pair<>(KEY_FORMAT, convertAdTypeToBackendType(adType)));

        addUserAgent(context);
    }

    public AdConfig(final Context context, final AdType adType, String bundle) {
        this(context, adType);

        pairs.add(new Pair<>(KEY_BUNDLE, bundle));
    }

    public AdConfig(final Context context, final AdType adType, List<Pair<String, String>> pairs) {
        this(context, adType);

        this.pairs.addAll(pairs);
    }

    @Deprecated
    private AdConfig(AdType adType) {
        this.adType = adType;

        pairs.clear();
        pairs.add(new Pair<>(KEY_SO, KEY_SO_ANDROID));
        pairs.add(new Pair<>(KEY_FORMAT, convertAdTypeToBackendType(adType)));
    }

    @Deprecated
    public AdConfig(AdType adType, String bundle) {
        this(adType);

        pairs.add(new Pair<>(KEY_BUNDLE, bundle));
    }

    @Deprecated
    public AdConfig(AdType adType, List<Pair<String, String>> pairs) {
        this(adType);

        this.pairs.addAll(pairs);
    }

    /**
     * Each listed type maps to the code string the backend expects, for example INTERSTITIAL gives
     * "2". Any other type gives "-1", and a null type throws from the switch.
     */
    static String convertAdTypeToBackendType(AdType adType) {
        switch (adType) {
            case BANNER:
                return "1";

            case INTERSTITIAL:
                return "2";

            case VIDEO:
                return "3";

            case REWARDED_VIDEO:
                return "4";

            case AUTO:
                return "5";

            default:
                return "-1";
        }
    }

    @Deprecated
    static AdConfig createBanner() {
        return new AdConfig(AdType.BANNER);
    }

    static AdConfig createBanner(final Context context) {
        return new AdConfig(context, AdType.BANNER);
    }

    @Deprecated
    static AdConfig createInterstitial() {
        return new AdConfig(AdType.INTERSTITIAL);
    }

    static AdConfig createInterstitial(final Context context) {
        return new AdConfig(context, AdType.INTERSTITIAL);
    }

    @Deprecated
    static AdConfig createVideo() {
        return new AdConfig(AdType.VIDEO);
    }
    static AdConfig createVideo(final Context context) {
        return new AdConfig(context, AdType.VIDEO);
    }

    /**
     * Add a parameter to the request, replacing any parameter with the same key.
     */
    public void add(String key, Object value){

        // Only the first pair with this key is removed. Breaking straight after remove() keeps the
        // loop from going on over a list it has just changed, which could throw. Later duplicates,
        // as a constructor or the Builder can create them, stay in the list.
        for(Pair<String, String> pair : pairs){
            if(pair.first.equals(key)){
                pairs.remove(pair);
                break;
            }
        }

        // String.valueOf stores a null value as the text "null" rather than failing.
        pairs.add(new Pair<>(key, String.valueOf(value)));
    }

    @Deprecated
    public void addUserAgent(Context context) {
        // Without a usable context no user agent is added, and the request goes without one.
        if (!PreConditions.checkContext(context)) {
            return;
        }

        String ua;
        // API 17 and later expose the default agent directly. Older releases reach it through a
        // non-public WebSettings constructor by reflection, and if that throws, through a
        // throwaway WebView.
        if (Build.VERSION.SDK_INT >= 17) {
            ua = WebSettings.getDefaultUserAgent(context);
        } else {
            try {
                Constructor<WebSettings> constructor = WebSettings.class.getDeclaredConstructor(Context.class, WebView.class);
                constructor.setAccessible(true);
                try {
                    WebSettings settings = constructor.newInstance(context, null);
                    ua = settings.getUserAgentString();
                } finally {
                    // Access is turned back off whether or not construction succeeded.
                    constructor.setAccessible(false);
                }
            } catch (Exception e) {
                ua = new WebView(context).getSettings().getUserAgentString();
            }
        }

        add(KEY_FILTER_UA, ua);
    }

    /**
     * This is the live list, so changes the caller makes alter this config.
     */
    public List<Pair<String, String>> get() {
        return pairs;
    }

    /**
     * Checks each pair whose key is the network key. The first value equal to the CROSS or CUSTOM
     * type code decides the result, and anything else, including no such key, leaves GENERAL. For
     * example, idnetwork=x followed by idnetwork set to the CROSS code gives CROSS.
     */
    public NetworkType getNetwork() {
        String key;
        NetworkType networkType = NetworkType.GENERAL;
        for (Pair<String, String> pair : pairs) {
            key = pair.first;
            if (!KEY_NETWORK.equals(key)) {
                continue;
            }

            try {
                String actualType = pair.second;
                if (String.valueOf(NetworkType.CROSS.getType()).equals(actualType)) {
                    networkType = NetworkType.CROSS;
                    break;
                } else if (String.valueOf(NetworkType.CUSTOM.getType()).equals(actualType)) {
                    networkType = NetworkType.CUSTOM;
                    break;
                }
            } catch (Exception ex) {
                /* do nothing */
            }
        }

        return networkType;
    }

    public AdType getType() {
        return adType;
    }

    public static final class Builder {

        private final Context context;
        private final List<Pair<String, String>> pairs = new ArrayList<>();
        private final AdType adType;

        @Deprecated
        public Builder(AdType adType) {
            this.context = null;
            this.adType = adType;
        }

        public Builder(Context context, AdType adType) {
            this.context = context;
            this.adType = adType;
        }

        public Builder add(String key, String value) {
            pairs.add(new Pair<>(key, value));
            return this;
        }

        public AdConfig build() {
            // Without a context the deprecated constructor is used, so the request gets no user
            // agent.
            return context != null ? new AdConfig(context, adType, pairs) : new AdConfig(adType, pairs);
        }
    }
}
