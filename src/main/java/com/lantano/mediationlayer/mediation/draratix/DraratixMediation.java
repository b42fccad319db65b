/*
 * Holds the single process-wide link to the HyprMediate SDK that the rewarded adapter uses. init
 * starts the SDK at most once until reset clears the dispatched flag. It passes a user id that
 * getUserId keeps in private preferences across launches. SDK callbacks go to the listener from
 * the call that did the initialization, each behind a null check, and inventory is requested as
 * soon as initialization completes.
 */
package com.lantano.mediationlayer.mediation.draratix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.draratix.mediate.HyprMediate;
import com.draratix.mediate.HyprMediateError;
import com.draratix.mediate.HyprMediateListener;
import com.draratix.mediate.HyprMediateListenerWithInit;
import com.draratix.mediate.HyprMediateReward;
import com.lantano.mediationlayer.adapters.interfaces.DependencyInterface;
import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.mediation.base.utils.HasDependencies;

import java.util.UUID;

public enum DraratixMediation implements DependencyInterface, VersionInterface {

    INSTANCE;

    public static final String KEY_API_TOKEN = "token";

    /**
     * Set by the first init call and cleared only by reset. While it is true, further init calls
     * do nothing, so their token and listener are dropped.
     */
    private Boolean dispatched = false;

    /**
     * Returns the stored id, or on first use creates a random UUID and saves it, so later calls,
     * including after a restart, return the same value.
     */
    private String getUserId(Activity activity) {

        final String NAME_PREFERENCES = "draratix_prefs";
        final String NAME_USER_ID = "hyprUserId";

        SharedPreferences preferences = activity
                .getSharedPreferences(NAME_PREFERENCES, Context.MODE_PRIVATE);

        String userID = preferences.getString(NAME_USER_ID, null);
        if (userID == null) {
            userID = UUID.randomUUID().toString();
            preferences.edit().putString(NAME_USER_ID, userID).apply();
        }

        return userID;

    }

    @Override
    public String getVersion(Context context) {
        // The SDK is only touched when the dependency check passes; otherwise a fixed message is
        // returned in place of a version.
        return hasDependencies() ? "" + HyprMediate.getInstance().version() :
                "Unresolved dependencies";
    }

    @Override
    public boolean hasDependencies() {
        // The same id that DraratixRewardedMediation.getName returns.
        return HasDependencies.INSTANCE.check(MediationNames.MEDIATION_DRARATIX,
                "com.draratix.mediate.HyprMediate");
    }

    /**
     * Only the first call after start or reset reaches the SDK; the activity, apiToken and
     * listener of later calls are ignored. A null listener is allowed and just drops the forwarded
     * events.
     */
    public void init(Activity activity, String apiToken, final HyprMediateListener listener) {

        if (!dispatched) {
            dispatched = true;
            HyprMediate.getInstance().initialize(activity, apiToken, getUserId(activity),
                    new HyprMediateListenerWithInit() {

                        @Override
                        public void hyprMediateCanShowAd(boolean b) {
                            if (listener != null) {
                                listener.hyprMediateCanShowAd(b);
                            }
                        }

                        @Override
                        public void hyprMediateErrorOccurred(HyprMediateError hyprMediateError) {
                            if (listener != null) {
                                listener.hyprMediateErrorOccurred(hyprMediateError);
                            }
                        }

                        @Override
                        public void hyprMediateFinishedDisplaying() {
                            if (listener != null) {
                                listener.hyprMediateFinishedDisplaying();
                            }
                        }

                        // Not passed on to the listener. Inventory is requested right away, so the
                        // first load result follows initialization without a separate call.
                        @Override
                        public void hyprMediateInitializationComplete() {
                            HyprMediate.getInstance().checkInventory();
                        }

                        @Override
                        public void hyprMediateRewardDelivered(HyprMediateReward hyprMediateReward) {
                            if (listener != null) {
                                listener.hyprMediateRewardDelivered(hyprMediateReward);
                            }
                        }

                        @Override
                        public void hyprMediateStartedDisplaying() {
                            if (listener != null) {
                                listener.hyprMediateStartedDisplaying();
                            }
                        }

                    });
        }


    }

    /**
     * Lets the next init call initialize the SDK again, with that call's token and listener.
     */
    public void reset() {
        dispatched = false;
    }


}
