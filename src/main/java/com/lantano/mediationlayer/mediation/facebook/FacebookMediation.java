/*
 * A singleton shared by the Facebook banner and interstitial mediations. Both delegate
 * hasDependencies to it and read the placement id from their config under KEY_PLACEMENT_ID.
 */
package com.lantano.mediationlayer.mediation.facebook;

import android.content.Context;

import com.lantano.mediationlayer.adapters.interfaces.DependencyInterface;
import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.mediation.base.utils.HasDependencies;

public enum FacebookMediation implements DependencyInterface, VersionInterface {
    INSTANCE;
    
    /**
     * Key used to get the ad placement id from the mediation config
     */
    static final String KEY_PLACEMENT_ID = "placementId";

    @Override
    public boolean hasDependencies() {
        // Passes the Facebook mediation name and the SDK's BuildConfig class name to
        // HasDependencies.check.
        return HasDependencies.INSTANCE.check(MediationNames.MEDIATION_FACEBOOK, "com.facebook.ads.BuildConfig");
    }

    @Override
    public String getVersion(Context context) {
        // Returns the fixed SDK version string only when the dependency check passes, and a fixed
        // message otherwise. The context is not used.
        return hasDependencies() ? "4.24.0" : "Unresolved dependencies";
    }
}
