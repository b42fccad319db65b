package com.lantano.mediationlayer.mediation.admob;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lantano.mediationlayer.adapters.interfaces.DependencyInterface;
import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.mediation.base.utils.HasDependencies;

public enum AdmobMediation implements DependencyInterface, VersionInterface {
    INSTANCE;

    /**
     * Key used to get the ad placement id from the mediation config
     */
    static final String KEY_ID = "id";

    /**
     * Verify if the mediation has all dependencies added in the current application
     *
     * @return verification result
     */
    @Override
    public boolean hasDependencies() {
        // Same id that both formats return from getName.
        return HasDependencies.INSTANCE.check(MediationNames.MEDIATION_ADMOB, "com.google.android.gms.ads.AdView");
    }

    /**
     * Get mediation version
     *
     * @param context {@see android.content.Context}
     * @return Mediation Version
     */
    @Override
    public String getVersion(Context context) {
        if (hasDependencies()) {
            try {
                // Reports the installed Google Play services package version, not the version
                // linked into the app.
                return context.getPackageManager().getPackageInfo(
                        "com.google.android.gms", 0).versionName;
            } catch (PackageManager.NameNotFoundException e) { /* Empty */ }
        }
        // Returned both when the dependency is missing and when the package is not installed.
        return "Unresolved dependencies";
    }
}
