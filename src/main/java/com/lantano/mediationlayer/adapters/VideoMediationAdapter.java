/*
 * Supplies video mediations built by reflection to the base adapter, which handles init, loading
 * and show unchanged.
 */
package com.lantano.mediationlayer.adapters;

import android.app.Activity;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.base.ReflectionMediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.mediation.VideoMediation;

import java.util.List;

/**
 * Implements video adapter
 */
public final class VideoMediationAdapter
        extends MediationAdapter<VideoMediation> implements GeneralInterface {

    @Override
    public List<VideoMediation> internalGetMediation(final String[] array,
                                                     final List<Config> configs) {
        // The reflection helper creates each named class and drops any that fail. It keeps one
        // configured copy for each config whose name matches a mediation with dependencies.
        return internalGetMediation(
                new ReflectionMediationAdapter<VideoMediation>(), array, configs);
    }

    @Override
    public boolean show(final Activity activity, final String id) {
        // Failures are reported under MediationType.VIDEO.
        return internalShow(activity, id, MediationType.VIDEO);
    }
}
