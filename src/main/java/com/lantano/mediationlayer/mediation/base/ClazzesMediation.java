/*
 * Keeps the fully qualified class names of this SDK's ad network classes, in the form
 * Class.forName accepts: one array per ad format (banner, interstitial, rewarded, video) and one
 * main class name per network. The main names are package-private and are read by MediationNames,
 * which maps each network id to one of them. HasDependencies checks such a name with
 * ReflectionMediation. Listing a name here does not make its class present at run time, and the
 * reflection check returns false for a name that cannot be loaded. The format getters return the
 * stored arrays, except getInterVideoClazzes, which builds a new one.
 */
package com.lantano.mediationlayer.mediation.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents a List of Banner, Interstitial and Rewarded Classes of the Mediations available in this SDK for each type
 */

public final class ClazzesMediation {

    /**
     * Eight banner class names. getBannerClazzes returns this array itself, not a copy, so a write
     * into the result changes what every later caller sees.
     */
    private static final String[] BANNER = new String[]{
            "com.lantano.mediationlayer.mediation.admob.AdmobBannerMediation",
            "com.lantano.mediationlayer.mediation.lantano.LantanoGeneralBannerMediation",
            "com.lantano.mediationlayer.mediation.facebook.FacebookBannerMediation",
            "com.lantano.mediationlayer.mediation.lantano.LantanoCrossBannerMediation",
            "com.lantano.mediationlayer.mediation.lantano.LantanoCustomBannerMediation",
            "com.lantano.mediationlayer.mediation.inmobi.InmobiBannerMediation",
            "com.lantano.mediationlayer.mediation.startapp.StartAppBannerMediation",
            "com.lantano.mediationlayer.mediation.mopub.MopubBannerMediation"
    };

    /**
     * Main class names, one per network, are package-private, so code outside this package reaches
     * them only through MediationNames.convertMediationIntToClassMain. A new constant here is
     * returned for an id only once a case in that method returns it.
     */
    static final String MAIN_ADMOB = "com.lantano.mediationlayer.mediation.admob.AdmobMediation";
    static final String MAIN_ADCOLONY = "com.lantano.mediationlayer.mediation.adcolony.AdColonyMediation";
    static final String MAIN_UNITYADS = "com.lantano.mediationlayer.mediation.unityads.UnityAdsMediation";
    static final String MAIN_VUNGLE = "com.lantano.mediationlayer.mediation.vungle.VungleMediation";
    static final String MAIN_CHARTBOOST = "com.lantano.mediationlayer.mediation.chartboost.ChartboostMediation";
    static final String MAIN_APPLOVIN = "com.lantano.mediationlayer.mediation.applovin.ApplovinMediation";
    static final String MAIN_FACEBOOK = "com.lantano.mediationlayer.mediation.facebook.FacebookMediation";
    /**
     * Public, unlike the other main class names. It is the single main class shared by the
     * MEDIATION_LANTANO, MEDIATION_MOBUSICROSS and MEDIATION_MOBUSICUSTOM ids.
     */
    public static final String MAIN_LANTANO = "com.lantano.mediationlayer.mediation.lantano.NoLantanoMediation";

    static final String MAIN_INMOBI = "com.lantano.mediationlayer.mediation.inmobi.InmobiMediation";
    static final String MAIN_STARTAPP = "com.lantano.mediationlayer.mediation.startapp.StartAppMediation";
    static final String MAIN_DRARATIX = "com.lantano.mediationlayer.mediation.draratix.DraratixMediation";
    static final String MAIN_MOBVISTA = "com.lantano.mediationlayer.mediation.mobvista.MobvistaMediation";
    static final String MAIN_MOPUB = "com.lantano.mediationlayer.mediation.mopub.MopubMediation";

    /**
     * Nine interstitial class names. getInterstitialClazzes hands out this array itself, and
     * getInterVideoClazzes copies its entries first into its combined result.
     */
    private static final String[] INTERSTITIAL = new String[]{
            "com.lantano.mediationlayer.mediation.admob.AdmobInterstitialMediation",
            "com.lantano.mediationlayer.mediation.lantano.LantanoGeneralInterstitialMediation",
            "com.lantano.mediationlayer.mediation.facebook.FacebookInterstitialMediation",
            "com.lantano.mediationlayer.mediation.lantano.LantanoCrossInterstitialMediation",
            "com.lantano.mediationlayer.mediation.lantano.LantanoCustomInterstitialMediation",
            "com.lantano.mediationlayer.mediation.inmobi.InmobiInterstitialMediation",
            "com.lantano.mediationlayer.mediation.startapp.StartAppInterstitialMediation",
            "com.lantano.mediationlayer.mediation.mobvista.MobvistaInterstitialMediation",
            "com.lantano.mediationlayer.mediation.mopub.MopubInterstitialMediation"
    };

    /**
     * Nine rewarded class names, returned as this array itself by getRewardedClazzes. Unlike
     * VIDEO, this array is not merged into getInterVideoClazzes.
     */
    private static final String[] REWARDED = new String[]{
            "com.lantano.mediationlayer.mediation.adcolony.AdColonyRewardedMediation",
            "com.lantano.mediationlayer.mediation.unityads.UnityAdsRewardedMediation",
            "com.lantano.mediationlayer.mediation.vungle.VungleRewardedMediation",
            "com.lantano.mediationlayer.mediation.chartboost.ChartboostRewardedMediation",
            "com.lantano.mediationlayer.mediation.applovin.ApplovinRewardedMediation",
            "com.lantano.mediationlayer.mediation.inmobi.InmobiRewardedMediation",
            "com.lantano.mediationlayer.mediation.startapp.StartAppRewardedMediation",
            "com.lantano.mediationlayer.mediation.draratix.DraratixRewardedMediation",
            "com.lantano.mediationlayer.mediation.mobvista.MobvistaRewardedMediation"
    };

    /**
     * Eight video class names. They follow the nine interstitial names in getInterVideoClazzes, so
     * index 9 of that result is the AdColony video class.
     */
    private static final String[] VIDEO = new String[]{
            "com.lantano.mediationlayer.mediation.adcolony.AdColonyVideoMediation",
            "com.lantano.mediationlayer.mediation.unityads.UnityAdsVideoMediation",
            "com.lantano.mediationlayer.mediation.vungle.VungleVideoMediation",
            "com.lantano.mediationlayer.mediation.chartboost.ChartboostVideoMediation",
            "com.lantano.mediationlayer.mediation.applovin.ApplovinVideoMediation",
            "com.lantano.mediationlayer.mediation.lantano.LantanoGeneralVideoMediation",
            "com.lantano.mediationlayer.mediation.lantano.LantanoCrossVideoMediation",
            "com.lantano.mediationlayer.mediation.lantano.LantanoCustomVideoMediation"
    };

    /**
     * Shared start of every class name listed in this class. Each entry is this prefix, a dot, the
     * network's package, a dot and the class name, for example admob.AdmobBannerMediation after
     * the prefix.
     */
    public static final String PACKAGE_MEDIATION_PREFIX = "com.lantano.mediationlayer.mediation";

    public static String[] getBannerClazzes() {
        return BANNER;
    }

    /**
     * Builds a fresh array on each call: all interstitial entries first, then all video entries,
     * in their declared order (9 + 8 = 17 names). Writing into the result does not affect the
     * source arrays.
     */
    public static String[] getInterVideoClazzes() {
        final List<String> clazzes = new ArrayList<>();
        Collections.addAll(clazzes, INTERSTITIAL);
        Collections.addAll(clazzes, VIDEO);
        // toArray is given an array of exactly the list's size, so it fills and returns that array
        // rather than allocating another.
        return clazzes.toArray(new String[clazzes.size()]);
    }

    public static String[] getInterstitialClazzes() {
        return INTERSTITIAL;
    }

    public static String[] getRewardedClazzes() {
        return REWARDED;
    }

    public static String[] getVideoClazzes() {
        return VIDEO;
    }
}
