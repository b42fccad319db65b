/*
 * Static bridge that lets Unity drive the mediation library through plain static calls and
 * primitive arguments. Calls from Unity go straight to the LantanoMediation.INSTANCE singleton,
 * and int indices become MediationType values by position in values(). Library callbacks come back
 * through one static forwarding listener. It turns each MediationType into its ordinal and passes
 * it to whichever UnityPluginListener init or setListener last stored. That stored listener is
 * shared by the whole process, and callbacks that arrive while it is null are dropped.
 */
package com.lantano.mediationlayer.plugin.unity;

import android.app.Activity;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.adapters.models.Info;
import com.lantano.mediationlayer.delegates.LantanoMediationListener;

import java.util.HashMap;

/**
 * This {@link UnityPlugin} class provide the interface between Unity and Mediation Layer. It
 * contain all methods used in Unity plugin.
 */
public class UnityPlugin {

    /**
     * Target of every forwarded callback, read on each callback and replaced by each
     * three-argument init or setListener call; while it is null, callbacks are ignored.
     */
    private static UnityPluginListener unityPluginListenerStatic;

    /**
     * Mediation Listener who redirect all the callback to the Unity Listener.
     */
    private static final LantanoMediationListener lantanoMediationListener = new LantanoMediationListener() {
        @Override
        public void onInit(boolean status) {
            if(unityPluginListenerStatic != null) {
                unityPluginListenerStatic.onInit(status);
            }
        }

        @Override
        public void onMediationTypeLoad(MediationType mediationType) {
            if(unityPluginListenerStatic != null) {
                // The index is the enum ordinal, so the Unity side must list mediation types in
                // the same order as MediationType for the numbers to match.
                unityPluginListenerStatic.onMediationTypeLoad(mediationType.ordinal());
            }
        }

        @Override
        public void onShow(MediationType mediationType, String network, String tag, Info info) {
            if(unityPluginListenerStatic != null) {

                try {
                    // Width and height stay 0 when the info map lacks those keys; for example, a
                    // show whose info map is empty reports 0 x 0.
                    int width = 0;
                    int height = 0;

                    HashMap<String, Object> infoMap = info.getInfo();

                    if(infoMap.containsKey("width")){
                        // The cast unboxes through Integer, so a value of another type throws
                        // here, as does a null info. The catch below then skips the Unity onShow
                        // call for this event.
                        width = (int) infoMap.get("width");
                    }

                    if(infoMap.containsKey("height")){
                        height = (int) infoMap.get("height");
                    }

                    unityPluginListenerStatic.onShow(mediationType.ordinal(), network, tag, width, height);
                }catch (Exception e){

                }

            }
        }

        @Override
        public void onError(String error, MediationType mediationType, String tag) {
            if(unityPluginListenerStatic != null) {
                unityPluginListenerStatic.onError(error, mediationType.ordinal(), tag);
            }
        }

        @Override
        public void onClose(MediationType mediationType, String network, String tag) {

            if(unityPluginListenerStatic != null) {
                unityPluginListenerStatic.onClose(mediationType.ordinal(), network, tag);
            }
        }

        @Override
        public void onClick(MediationType mediationType, String network, String tag) {

            if(unityPluginListenerStatic != null) {
                unityPluginListenerStatic.onClick(mediationType.ordinal(), network, tag);
            }
        }

        @Override
        public void onReward(MediationType mediationType, String network, String tag) {

            if(unityPluginListenerStatic != null) {
                unityPluginListenerStatic.onReward(mediationType.ordinal(), network, tag);
            }
        }
    };

    public static void fetch(Activity activity) {
        LantanoMediation.INSTANCE.fetch(activity);
    }

    public static void fetch(Activity activity, int mediationType) {
        // The int is used as an index into MediationType.values(), so it must be a valid ordinal;
        // a value out of range throws ArrayIndexOutOfBoundsException before the library is called.
        LantanoMediation.INSTANCE.fetch(activity, MediationType.values()[mediationType]);
    }

    /** This Method it will hide banner.
     * 
     * @param activity - Activity
     */
    public static void hideBanner(Activity activity) {
        LantanoMediation.INSTANCE.hideBanner(activity);
    }

    /**
     * Registers no forwarding listener here; Unity gets callbacks only if setListener or the
     * three-argument init has run.
     */
    public static void init(Activity activity, String apiKey) {
        LantanoMediation.INSTANCE.init(activity, apiKey);
    }

    /** This Method initializes the Unity Listener and the Mediation library with the given api
     * Key.
     * 
     * @param activity - Activity
     * @param apiKey - Api Key
     * @param listener - Unity listener
     */
    public static void init(Activity activity, String apiKey, UnityPluginListener listener) {
        // The listener is stored and the forwarder registered before init runs, so any callback
        // the library raises during initialisation, such as onInit, can already reach Unity.
        unityPluginListenerStatic = listener;
        // Same clear-then-add sequence as setListener, registering the one static forwarder anew
        // on every call.
        LantanoMediation.INSTANCE.clearListener();
        LantanoMediation.INSTANCE.addListener(lantanoMediationListener);
        LantanoMediation.INSTANCE.init(activity, apiKey);
    }

    public static void initTest(Activity activity, String apiKey) {
        LantanoMediation.INSTANCE.initTest(activity, apiKey);
    }

    public static void initTest(Activity activity, String apiKey, boolean autoStart) {
        LantanoMediation.INSTANCE.initTest(activity, apiKey, autoStart);
    }

    public static void initTest(Activity activity, String apiKey, boolean autoStart, boolean autoFetch) {
        LantanoMediation.INSTANCE.initTest(activity, apiKey, autoStart, autoFetch);
    }

    public static boolean isAdTypeLoaded(int mediationType) {
        // An index at or above values().length short-circuits to false before the array lookup, so
        // such an index reports not loaded instead of throwing.
        return mediationType < MediationType.values().length && LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.values()[mediationType]);
    }

    /**
     * This Method pauses the Mediation Layer.
     */
    public static void pause() {
        LantanoMediation.INSTANCE.pause();
    }

    public static void resume() {
        LantanoMediation.INSTANCE.resume();
    }

    public static void setAutoFetch(boolean autoFetch) {
        LantanoMediation.INSTANCE.setAutoFetch(autoFetch);
    }

    public static void setListener(UnityPluginListener listener) {
        // Only the Unity target changes between calls; the forwarder handed to the library is the
        // same static instance each time.
        unityPluginListenerStatic = listener;
        LantanoMediation.INSTANCE.clearListener();
        LantanoMediation.INSTANCE.addListener(lantanoMediationListener);
    }

    public static void setLogging(boolean activated) {
        LantanoMediation.INSTANCE.setLogging(activated);
    }

    public static void showBanner(Activity activity, String tag) {
        LantanoMediation.INSTANCE.showBanner(activity, tag);
    }

    public static void showInterstitial(Activity activity, String tag) {
        LantanoMediation.INSTANCE.showInterstitial(activity, tag);
    }

    public static void showRewardedVideo(Activity activity, String tag) {
        LantanoMediation.INSTANCE.showRewardedVideo(activity, tag);
    }

    public static void showVideo(Activity activity, String tag) {
        LantanoMediation.INSTANCE.showVideo(activity, tag);
    }

    /**
     * Callback contract that Unity implements. Every mediationTypeIndex is a MediationType
     * ordinal, and onShow also carries the width and height read from the show info, 0 when they
     * are absent.
     */
    interface UnityPluginListener {

        void onInit(boolean status);

        void onMediationTypeLoad(int mediationTypeIndex);

        void onShow(int mediationTypeIndex, String network, String tag, int width, int height);

        void onError(String error, int mediationTypeIndex, String tag);

        void onClose(int mediationTypeIndex, String network, String tag);

        void onClick(int mediationTypeIndex, String network, String tag);

        void onReward(int mediationTypeIndex, String network, String tag);
    }
}
