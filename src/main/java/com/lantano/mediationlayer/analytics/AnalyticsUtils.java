/*
 * Supplies a user id for analytics: the advertising id when one was found and limit-ad-tracking is
 * off, otherwise the Android ID, otherwise "anonymous". init reads the Android ID at once and
 * fetches the advertising id and limit flag on a background thread. It reaches Google Play
 * services' AdvertisingIdClient only through reflection, so if that class is absent the lookup
 * just fails quietly. Until the thread finishes, getUserId falls back to the Android ID.
 */
package com.lantano.mediationlayer.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.lantano.mediationlayer.utils.PreConditions;

import java.lang.reflect.Method;

public enum AnalyticsUtils {

    INSTANCE;

    /**
     * DEFAULT_ID is a compile-time constant, so it can be read here even though enum constants are
     * built before the other static fields.
     */
    private String androidId = DEFAULT_ID;
    /**
     * Volatile so that values written by the init thread are visible to threads calling getUserId.
     */
    private volatile String advertisingId = "";
    private volatile boolean limitAdTrackingEnabled = false;

    private static final String DEFAULT_ID = "anonymous";

    // Calls AdvertisingIdClient.getAdvertisingIdInfo(context) by reflection
    private Object getAdvertisingIdInfoObject(Context context) throws Exception {
        return invokeStaticMethod("com.google.android.gms.ads.identifier.AdvertisingIdClient", "getAdvertisingIdInfo",
                new Class[]{Context.class}, context);
    }

    private String internalGetAdvertisingId(Context context) {
        String id = null;
        try {
            // Any failure, such as a missing class or method or an exception inside the call, is
            // swallowed and leaves id null.
            id = (String) invokeInstanceMethod(getAdvertisingIdInfoObject(context), "getId", null, new Object[0]);
        } catch (Throwable ignored) {
        }
        return id;
    }

    private Boolean internalIsLimitAdTrackingEnabled(Context context) {
        try {
            // Fetches the info object again rather than reusing the one from
            // internalGetAdvertisingId; a null result or any failure counts as false.
            Boolean limitAdTracking = (Boolean) invokeInstanceMethod(getAdvertisingIdInfoObject(context), "isLimitAdTrackingEnabled", null, new Object[0]);
            return limitAdTracking == null ? false : limitAdTracking;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private Object invokeInstanceMethod(Object object, String methodName, Class[] classTypes, Object... args) throws Exception {
        return invokeMethod(object.getClass(), methodName, object, classTypes, args);
    }

    private Object invokeMethod(Class theClass, String methodName, Object object, Class[] classTypes, Object... args) throws Exception {
        Object result = null;
        // getMethod finds only public methods; a null classTypes means a method with no
        // parameters, and an absent method throws NoSuchMethodException.
        Method method = theClass.getMethod(methodName, classTypes);
        if (method == null) {
            result = null;
        } else {
            result = method.invoke(object, args);
        }
        return result;
    }

    private Object invokeStaticMethod(String theClass, String methodName, Class[] classTypes, Object... args) throws Exception {
        // A null target is ignored by Method.invoke for static methods, which is why the static
        // path passes null.
        return invokeMethod(Class.forName(theClass), methodName, null, classTypes, args);
    }

    public String getUserId() {
        try {
            // The advertising id wins only after the init thread has set it and only while the
            // limit flag is false.
            if (!PreConditions.isEmptyOrNull(advertisingId) && !limitAdTrackingEnabled) {
                return advertisingId;
            }
        } catch (Exception ignored) {}
        return !PreConditions.isEmptyOrNull(androidId) ? androidId : DEFAULT_ID;
    }

    @SuppressLint("HardwareIds")
    public void init(Context context) {
        // Settings.Secure.getString can return null here; getUserId then answers "anonymous".
        androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        // The lookup runs off the calling thread, so init returns before the advertising id is
        // known.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The flag is written before the ID, so getUserId never sees the ID without it.
                final String id = internalGetAdvertisingId(context);
                limitAdTrackingEnabled = internalIsLimitAdTrackingEnabled(context);
                advertisingId = id;
            }
        }).start();
    }

}
