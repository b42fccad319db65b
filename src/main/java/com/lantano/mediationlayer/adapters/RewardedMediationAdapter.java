/*
 * Supplies rewarded-video mediations built by reflection to the base adapter and shows them
 * through its shared show walk.
 */
package com.lantano.mediationlayer.adapters;

import android.app.Activity;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.base.ReflectionMediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.mediation.RewardedMediation;

import java.util.List;

/**
 * Implements rewarded video adapter
 */
public final class RewardedMediationAdapter
        extends MediationAdapter<RewardedMediation> implements GeneralInterface {

    @Override
    public List<RewardedMediation> internalGetMediation(final String[] array,
                                                      final List<Config> configs) {
        return internalGetMediation(
                new ReflectionMediationAdapter<RewardedMediation>(), array, configs);
    }

    @Override
    public boolean show(final Activity activity, final String id) {
        // The base walk does nothing when activity is null. Otherwise it tries each mediation in
        // list order for up to two passes, and if none shows it reports REWARDED_VIDEO with this
        // id.
        return internalShow(activity, id, MediationType.REWARDED_VIDEO);
    }
}
