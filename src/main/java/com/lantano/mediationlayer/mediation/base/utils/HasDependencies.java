/*
 * Remembers, per network id, whether its main class loads, through the single INSTANCE shared
 * process-wide.
 */
package com.lantano.mediationlayer.mediation.base.utils;

import android.annotation.SuppressLint;

import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public enum HasDependencies {
    INSTANCE;

    @SuppressLint("UseSparseArrays")
    private final Map<Integer, Boolean> dependencies = new HashMap<>();

    public boolean check(int mediationType, String classMain) {
        // Only the first call for an id runs the reflection check and logs a failure. Later calls
        // return the stored answer, even when they pass a different classMain.
        if (!dependencies.containsKey(mediationType)) {
            boolean hasDeps = ReflectionMediation.checkForClass(classMain);
            if (!hasDeps)
                Logger.INSTANCE.d("Unresolved dependencies: ", MediationNames
                        .convertMediationIntToStringName(mediationType));
            dependencies.put(mediationType, hasDeps);
        }
        return dependencies.get(mediationType);
    }
}
