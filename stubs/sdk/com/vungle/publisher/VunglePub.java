package com.vungle.publisher;

import android.content.Context;

import com.lantano.standin.StandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Vungle SDK (ad service, not rebuilt): it initializes with a valid app id, loads
 * the placements it was initialized with, and plays a placement's ad from start to end at once,
 * after which the placement is no longer playable.
 */
public final class VunglePub {

    private static final VunglePub INSTANCE = new VunglePub();

    private final AdConfig globalAdConfig = new AdConfig();
    private final List<VungleAdEventListener> listeners = new ArrayList<>();
    private final Set<String> placements = new HashSet<>();
    private final Set<String> playable = new HashSet<>();
    private boolean initialized;

    private VunglePub() {
    }

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public void init(Context context, final String appId, final String[] placementIds, final VungleInitListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                initialized = StandIn.valid(appId);
                if (initialized) {
                    placements.addAll(Arrays.asList(placementIds));
                    listener.onSuccess();
                } else {
                    listener.onFailure(new IllegalArgumentException("invalid app id"));
                }
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    public void addEventListeners(VungleAdEventListener... added) {
        listeners.addAll(Arrays.asList(added));
    }

    public void removeEventListeners(VungleAdEventListener... removed) {
        listeners.removeAll(Arrays.asList(removed));
    }

    public void clearEventListeners() {
        listeners.clear();
    }

    public void clearAndSetEventListeners(VungleAdEventListener... set) {
        listeners.clear();
        addEventListeners(set);
    }

    public void loadAd(final String placementId) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                boolean available = initialized && StandIn.valid(placementId) && placements.contains(placementId);
                if (available) {
                    playable.add(placementId);
                }
                for (VungleAdEventListener listener : new ArrayList<>(listeners)) {
                    listener.onAdAvailabilityUpdate(placementId, available);
                }
            }
        });
    }

    public boolean isAdPlayable(String placementId) {
        return playable.contains(placementId);
    }

    /**
     * The AdConfig argument is ignored in this stub, so settings made on it or on the global
     * config change nothing.
     */
    public void playAd(final String placementId, AdConfig adConfig) {
        if (!playable.remove(placementId)) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                for (VungleAdEventListener listener : new ArrayList<>(listeners)) {
                    listener.onAdStart(placementId);
                    listener.onAdAvailabilityUpdate(placementId, false);
                }
                for (VungleAdEventListener listener : new ArrayList<>(listeners)) {
                    listener.onAdEnd(placementId, true, false);
                }
            }
        });
    }
}
