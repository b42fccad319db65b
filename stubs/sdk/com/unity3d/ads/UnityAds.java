/*
 * Imitates the static Unity Ads API with one shared listener and one set of ready placements,
 * which show takes a placement out of and puts back after its posted callbacks.
 */
package com.unity3d.ads;

import android.app.Activity;

import com.lantano.standin.StandIn;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the Unity Ads SDK's static API (ad service, not rebuilt). A game id that is valid
 * gets a game's two default placements, "video" and "rewardedVideo", both ready before the first
 * ready callback once initialized. A shown placement starts and finishes at once, then loads
 * again as the SDK does on its own.
 */
public final class UnityAds {

    public enum UnityAdsError {
        INITIALIZE_FAILED,
        SHOW_ERROR
    }

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum PlacementState {
        READY,
        NOT_AVAILABLE,
        WAITING
    }

    private static final String[] DEFAULT_PLACEMENTS = {"video", "rewardedVideo"};

    private static final Set<String> ready = new LinkedHashSet<>();
    private static boolean initialized;
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static void initialize(Activity activity, final String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!StandIn.valid(gameId)) {
                    if (listener != null) {
                        listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, gameId);
                    }
                    return;
                }
                initialized = true;
                Collections.addAll(ready, DEFAULT_PLACEMENTS);
                for (String placement : DEFAULT_PLACEMENTS) {
                    if (listener != null) {
                        listener.onUnityAdsReady(placement);
                    }
                }
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady() {
        return !ready.isEmpty();
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void setListener(IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    public static void show(Activity activity, final String placementId) {
        if (!ready.remove(placementId)) {
            if (listener != null) {
                listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId);
            }
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUnityAdsStart(placementId);
                    // Always COMPLETED here, whereas Unity Ads reports SKIPPED when the player
                    // skips the video.
                    listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                }
                ready.add(placementId);
                if (listener != null) {
                    listener.onUnityAdsReady(placementId);
                }
            }
        });
    }
}
