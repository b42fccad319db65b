/*
 * Assigns each supported ad network an int id from 1001 to 1016 and converts an id to its main
 * class name or to a display name. The class names come from ClazzesMediation's package-private
 * MAIN_ constants, brought in by static import. getMediationNames lists every public id.
 * HasDependencies uses the display name when it logs a network whose main class is absent. Id 1006
 * is private and deprecated, has no case in either switch and is left out of the list.
 */
package com.lantano.mediationlayer.mediation.base;

import static com.lantano.mediationlayer.mediation.base.ClazzesMediation.MAIN_ADCOLONY;
import static com.lantano.mediationlayer.mediation.base.ClazzesMediation.MAIN_ADMOB;
import static com.lantano.mediationlayer.mediation.base.ClazzesMediation.MAIN_APPLOVIN;
import static com.lantano.mediationlayer.mediation.base.ClazzesMediation.MAIN_CHARTBOOST;
import static com.lantano.mediationlayer.mediation.base.ClazzesMediation.MAIN_FACEBOOK;
import static com.lantano.mediationlayer.mediation.base.ClazzesMediation.MAIN_DRARATIX;
import static com.lantano.mediationlayer.mediation.base.ClazzesMediation.MAIN_INMOBI;
import static com.lantano.mediationlayer.mediation.base.ClazzesMediation.MAIN_LANTANO;
import static com.lantano.mediationlayer.mediation.base.ClazzesMediation.MAIN_MOBVISTA;
import static com.lantano.mediationlayer.mediation.base.ClazzesMediation.MAIN_MOPUB;
import static com.lantano.mediationlayer.mediation.base.ClazzesMediation.MAIN_STARTAPP;
import static com.lantano.mediationlayer.mediation.base.ClazzesMediation.MAIN_UNITYADS;
import static com.lantano.mediationlayer.mediation.base.ClazzesMediation.MAIN_VUNGLE;

/**
 * Represents the identifiers of the available Mediations and their names
 */

public final class MediationNames {

    /** Mediation Names identifiers */
    public static final int MEDIATION_LANTANO = 1001;
    /**
     * Ids are consecutive from 1001. A new network needs an unused value, since both switches
     * match on the number alone and two equal constants cannot both be case labels in one switch.
     */
    public static final int MEDIATION_ADMOB = 1002;
    public static final int MEDIATION_ADCOLONY = 1003;
    public static final int MEDIATION_UNITYADS = 1004;
    public static final int MEDIATION_VUNGLE = 1005;
    /**
     * Kept private, so no code outside this class can name 1006. Passed as a raw int, it maps to
     * an empty class name and to "Not supported".
     */
    @Deprecated
    private static final int MEDIATION_KIIP = 1006;
    public static final int MEDIATION_CHARTBOOST = 1007;
    public static final int MEDIATION_APPLOVIN = 1008;
    public static final int MEDIATION_FACEBOOK = 1009;
    public static final int MEDIATION_MOBUSICROSS = 1010;
    public static final int MEDIATION_MOBUSICUSTOM = 1011;
    public static final int MEDIATION_INMOBI = 1012;
    public static final int MEDIATION_STARTAPP = 1013;
    public static final int MEDIATION_MOBVISTA = 1014;
    public static final int MEDIATION_DRARATIX = 1015;
    public static final int MEDIATION_MOPUB = 1016;

    /**
     * Private constructor, because the class only holds constants and static methods and is never
     * instantiated.
     */
    private MediationNames(){}

    /**
     * The three Lantano ids share one main class. Unknown ids return "" rather than null. A new
     * network needs a case here, a case in convertMediationIntToStringName and an entry in
     * getMediationNames, or it is only partly supported.
     */
    public static String convertMediationIntToClassMain(int mediation) {
        // Example: 1010 has no return of its own and falls through to the shared return, yielding
        // MAIN_LANTANO, while 1002 returns MAIN_ADMOB.
        switch (mediation) {
            case MEDIATION_LANTANO:
            case MEDIATION_MOBUSICROSS:
            case MEDIATION_MOBUSICUSTOM:
                return MAIN_LANTANO;

            case MEDIATION_ADMOB:
                return MAIN_ADMOB;
            case MEDIATION_ADCOLONY:
                return MAIN_ADCOLONY;
            case MEDIATION_UNITYADS:
                return MAIN_UNITYADS;
            case MEDIATION_VUNGLE:
                return MAIN_VUNGLE;
            case MEDIATION_CHARTBOOST:
                return MAIN_CHARTBOOST;
            case MEDIATION_APPLOVIN:
                return MAIN_APPLOVIN;
            case MEDIATION_FACEBOOK:
                return MAIN_FACEBOOK;

            case MEDIATION_MOPUB:
                return MAIN_MOPUB;
            case MEDIATION_STARTAPP:
                return MAIN_STARTAPP;
            case MEDIATION_INMOBI:
                return MAIN_INMOBI;
            case MEDIATION_MOBVISTA:
                return MAIN_MOBVISTA;
            case MEDIATION_DRARATIX:
                return MAIN_DRARATIX;

            // Covers 1006 and any id outside 1001 to 1016. Callers receive an empty string, not
            // null, so telling an unknown id apart needs a string check.
            default:
                return "";
        }
    }

    /**
     * Unlike the other two Lantano ids, cross and custom get their own display names here. Any id
     * without a case, including 1006, yields "Not supported".
     */
    public static String convertMediationIntToStringName(int mediation) {
        // Example: 1010 returns "Lantano Promotion", while convertMediationIntToClassMain(1010)
        // returns the same class as 1001.
        switch (mediation) {
            case MEDIATION_LANTANO:
                return "Lantano";
            case MEDIATION_MOBUSICROSS:
                return "Lantano Promotion";
            case MEDIATION_MOBUSICUSTOM:
                return "Lantano Custom";
            case MEDIATION_ADMOB:
                return "Admob";
            case MEDIATION_FACEBOOK:
                return "Facebook";
            case MEDIATION_ADCOLONY:
                return "AdColony";
            case MEDIATION_UNITYADS:
                return "UnityAds";
            case MEDIATION_VUNGLE:
                return "Vungle";
            case MEDIATION_CHARTBOOST:
                return "Chartboost";
            case MEDIATION_APPLOVIN:
                return "Applovin";
            case MEDIATION_MOPUB:
                return "Mopub";
            case MEDIATION_STARTAPP:
                return "StartApp";
            case MEDIATION_INMOBI:
                return "Inmobi";
            case MEDIATION_MOBVISTA:
                return "Mobvista";
            case MEDIATION_DRARATIX:
                return "Draratix";
            default:
                // This text is also the label in the HasDependencies log when an id without a case
                // is checked.
                return "Not supported";
        }
    }


    /**
     * Returns a new array on each call, so callers may change it freely. It holds the 15 public
     * ids in ascending order, 1001 to 1016 without 1006, and each one has a case in both
     * converters.
     */
    public static int[] getMediationNames() {
        return new int[] {
                MEDIATION_LANTANO,
                MEDIATION_ADMOB,
                MEDIATION_ADCOLONY,
                MEDIATION_UNITYADS,
                MEDIATION_VUNGLE,
                MEDIATION_CHARTBOOST,
                MEDIATION_APPLOVIN,
                MEDIATION_FACEBOOK,
                MEDIATION_MOBUSICROSS,
                MEDIATION_MOBUSICUSTOM,
                MEDIATION_INMOBI,
                MEDIATION_STARTAPP,
                MEDIATION_MOBVISTA,
                MEDIATION_DRARATIX,
                MEDIATION_MOPUB
        };
    }
}
