/*
 * Holds the InMobi state shared by the banner, interstitial and rewarded adapters: the config keys
 * they read in setUp, and a flag that limits InMobiSdk.init to one call until reset clears it.
 */
package com.lantano.mediationlayer.mediation.inmobi;

import android.app.Activity;
import android.content.Context;

import com.inmobi.sdk.InMobiSdk;
import com.lantano.mediationlayer.adapters.interfaces.DependencyInterface;
import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;

public enum InmobiMediation implements VersionInterface, DependencyInterface {

    INSTANCE;

    public static final String KEY_ID = "id";
    public static final String KEY_PLACEMENT_ID = "placementId";

    /**
     * Set by the first init and cleared only by reset, which each adapter's retry calls before its
     * own init.
     */
    private Boolean dispatched = false;

    @Override
    public String getVersion(Context context) {
        // hasDependencies always returns true, so the version string always comes from the SDK.
        return hasDependencies() ? InMobiSdk.getVersion() : "Unresolved dependencies";
    }

    @Override
    public boolean hasDependencies() {
        return true;
    }

    public void init(Activity activity, String accountId) {
        if(!dispatched) {
            dispatched = true;
            InMobiSdk.init(activity, accountId);
        }
    }

    public void reset() {
        dispatched = false;
    }
}
