/*
 * Singleton that reports the MoPub dependency status and SDK version, and holds the config key
 * under which both ad types read their ad unit id.
 */
package com.lantano.mediationlayer.mediation.mopub;

import android.content.Context;

import com.lantano.mediationlayer.adapters.interfaces.DependencyInterface;
import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;

/**
 * Implements Mediation for the MoPub SDK.
 */
public enum MopubMediation implements DependencyInterface, VersionInterface {

    INSTANCE;

    public static final String KEY_ID = "id";

    @Override
    public boolean hasDependencies() {
        return true;
    }

    @Override
    public String getVersion(Context pContext) {
        // Since hasDependencies always returns true, the fixed version text is always returned.
        return hasDependencies() ? "4.18.0" : "Unresolved dependencies";
    }
}
