/*
 * Holds the helpers shared by the Lantano banner, interstitial and video adapters in a single enum
 * instance. getAdConfig turns the mediation Config into an SDK AdConfig, with one shape for the
 * general network and another for every other network number, and adds the device's default
 * WebView user agent. createCustomAnalyticsParams picks the campaign and eCPM pairs from that
 * config for analytics, and hasDependencies gates the adapters on the SDK class being present.
 */
package com.lantano.mediationlayer.mediation.lantano;

import android.content.Context;
import android.os.Build;
import android.util.Pair;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lantano.adsmobusi2.AdConfig;
import com.lantano.adsmobusi2.AdType;
import com.lantano.mediationlayer.adapters.interfaces.DependencyInterface;
import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.mediation.base.utils.HasDependencies;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public enum NoLantanoMediation implements DependencyInterface, VersionInterface {

    INSTANCE;

    final static String KEY_BUNDLE = "bundle";

    final static String KEY_HASH = "hash";

    final static String KEY_ID = "id";

    final static String KEY_ECPM = "ecpm";

    final static String KEY_FILTER_UA = "filtroUA";

    /**
     * Network numbers chosen by the adapter subclasses. Only NETWORK_GENERAL changes the config
     * shape, and the other numbers are also sent to the SDK as text.
     */
    final static int NETWORK_GENERAL = 1001;

    final static int NETWORK_CROSS = 1010;

    final static int NETWORK_CUSTOM = 1011;

    public List<Pair<String, String>> createCustomAnalyticsParams(AdConfig adConfig) {
        final List<Pair<String, String>> configList = new ArrayList<>();

        // Keeps campaign and eCPM pairs in their original order and drops the rest. For example,
        // [(KEY_CAMPAIGN,"h1"),(filtroUA,ua),(ecpm,"2")] gives [(KEY_CAMPAIGN,"h1"),(ecpm,"2")].
        // Keys must not be null.
        for (Pair<String, String> configItem : adConfig.get()) {
            if (configItem.first.equals(AdConfig.KEY_CAMPAIGN)) {
                configList.add(configItem);
            }
            if (configItem.first.equals(KEY_ECPM)) {
                configList.add(configItem);
            }
        }
        return configList;
    }

    public AdConfig getAdConfig(Context context, Config config, int network, AdType adType) {
        AdConfig adConfig;

        // For the general network, the config is built from the bundle value plus the user agent
        // only. No id, hash or ecpm pair is added in this branch.
        if (network == NoLantanoMediation.NETWORK_GENERAL) {
            final String bundle = String.valueOf(config.get(KEY_BUNDLE));

            adConfig = new AdConfig(
                    context,
                    adType,
                    bundle
            );
            adConfig.add(KEY_FILTER_UA, getDefaultUserAgent(context));
        } else {
            final String id = String.valueOf(config.get(KEY_ID));
            final String hash = String.valueOf(config.get(KEY_HASH));
            final String ecpm = String.valueOf(config.get(KEY_ECPM));

            // Any other network, for example 1010, is sent as network "1010" along with id, hash,
            // user agent and eCPM. An eCPM of "1" is sent as an empty string, while "0.5" passes
            // through unchanged.
            adConfig = new AdConfig.Builder(context, adType)
                    .add(AdConfig.KEY_HASHAPP, id)
                    .add(AdConfig.KEY_NETWORK, String.valueOf(network))
                    .add(AdConfig.KEY_CAMPAIGN, hash)
                    .add(NoLantanoMediation.KEY_FILTER_UA, getDefaultUserAgent(context))
                    .add(NoLantanoMediation.KEY_ECPM, ecpm.equals("1") ? "" : ecpm)
                    .build();
        }
        return adConfig;
    }

    @Override
    public boolean hasDependencies() {
        // A single check serves every network, keyed by NETWORK_GENERAL and the SDK's entry class.
        return HasDependencies.INSTANCE.check(NETWORK_GENERAL, "com.lantano.adsmobusi2.LantanoAds");
    }

    @Override
    public String getVersion(Context context) {
        return hasDependencies() ? "3.0.0" : "Unresolved dependencies";
    }

    public String getDefaultUserAgent(Context context) {
        String defaultUserAgent;

        // API 17 and later expose the default agent directly; older releases need the hidden
        // constructor or a newly built WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultUserAgent = WebSettings.getDefaultUserAgent(context);
        } else {
            try {
                final Constructor<WebSettings> constructor = WebSettings.class.getDeclaredConstructor(Context.class, WebView.class);

                constructor.setAccessible(true);

                try {
                    final WebSettings settings = constructor.newInstance(context, null);

                    defaultUserAgent = settings.getUserAgentString();
                } finally {
                    // Runs even if newInstance throws, so accessibility is restored before the
                    // catch below takes over.
                    constructor.setAccessible(false);
                }
            } catch (Exception e) {
                // Any reflection failure lands here, and the agent then comes from a newly built
                // WebView.
                defaultUserAgent = new WebView(context).getSettings().getUserAgentString();
            }
        }
        return defaultUserAgent;
    }

}
