/*
 * Starts the Vungle SDK once for every rewarded adapter and reports the start result to each
 * caller through its listener. Adapters register placement ids with setup, then call init. The
 * first call passes the collected ids to VunglePub.init, and a later call either waits or answers
 * from the SDK's initialized state. The dispatched flag is shared by all callers until reset
 * clears it and the SDK's event listeners, so the next init starts the SDK again.
 */
package com.lantano.mediationlayer.mediation.vungle;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.DependencyInterface;
import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * {@link VungleMediation} main instance,
 * in charge of initializing the mediation adapter SDK.
 *
 * Support version:
 * <ul>
 * <li><b>Vungle 5.1.0</b></li>
 * </ul>
 */
public enum VungleMediation implements DependencyInterface, VersionInterface {

    INSTANCE;

    public static final String KEY_APP_ID = "appId";
    public static final String KEY_PLACEMENT_ID = "placementId";

    /**
     * A repeated init call waits 5000 ms before reporting whether the SDK finished starting.
     */
    private static final long VUNGLE_DELAY = TimeUnit.SECONDS.toMillis(5);

    /**
     * Filled by setup and copied into an array only when a start is dispatched, so placements
     * added later are not sent until reset and a new init.
     */
    private final List<String> placementIds = new ArrayList<>();
    private boolean dispatched = false;

    @Override
    public String getVersion(Context context) {
        return hasDependencies() ? "VungleDroid/5.1.0" : "Unresolved dependencies";
    }

    @Override
    public boolean hasDependencies() {
        return true;
    }

    public void init(Activity activity, final String appId, final MediationAdapter.MediationAdapterListener listener) {
        // Only the first call after construction or reset starts the SDK; a null listener is
        // tolerated on every path.
        if (!dispatched) {
            dispatched = true;
            VunglePub pub = VunglePub.getInstance();
            pub.init(activity, appId, placementIds.toArray(new String[placementIds.size()]),
                     new VungleInitListener() {
                         @Override
                         public void onSuccess() {
                             if (listener != null) {
                                 listener.onLoad(true);
                             }
                         }

                         @Override
                         public void onFailure(Throwable throwable) {
                             if (listener != null) {
                                 listener.onLoad(false);
                             }
                         }
                     });
        } else if (!VunglePub.getInstance().isInitialized()) {
            // Initialization already in progress: report its state after a delay
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        // The state is read once, when the delay ends, so a start still running at
                        // that point is reported as false.
                        listener.onLoad(VunglePub.getInstance().isInitialized());
                    }
                }
            }, VUNGLE_DELAY);
        } else if (listener != null) {
            // The SDK is already started, so the answer comes back at once on the caller's thread.
            listener.onLoad(VunglePub.getInstance().isInitialized());
        }
    }

    public void reset() {
        dispatched = false;
        VunglePub.getInstance().clearEventListeners();
    }

    public void setup(String placementId) {
        placementIds.add(placementId);
    }
}
