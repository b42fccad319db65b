/*
 * Builds interstitial mediations by reflection and shows them through the base two-pass walk,
 * reporting failures as INTERSTITIAL. Its init differs only when the list holds both interstitial
 * and video entries and the first interstitial is not at the front. In that case loading starts at
 * that interstitial, and a second chain starts at the front.
 */
package com.lantano.mediationlayer.adapters;

import android.app.Activity;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.base.ReflectionMediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.mediation.InterstitialMediation;
import com.lantano.mediationlayer.utils.Logger;

import java.util.List;

/**
 * Implements interstitial adapter
 */
public final class InterstitialMediationAdapter
        extends MediationAdapter<InterstitialMediation> implements GeneralInterface {

    @Override
    public void init(final Activity activity) {
        boolean videoFound = contains(MediationType.VIDEO);
        boolean shouldSwapInter = contains(MediationType.INTERSTITIAL) && videoFound;

        if (shouldSwapInter) {
            Logger.INSTANCE.d("Inter-video mode ON");
        }

        // Stays 0 when no interstitial exists or one is first, and both cases fall back to the
        // base init. Example: VIDEO, VIDEO, INTERSTITIAL gives 2, so loading is posted for index 2
        // first and then for index 0.
        int firstInterPos = 0;
        for (int i = 0; i < mediations.size(); i++) {
            if (mediations.get(i).getType() == MediationType.INTERSTITIAL) {
                firstInterPos = i;
                break;
            }
        }

        if (shouldSwapInter && firstInterPos != 0) {
            internalInit(activity, firstInterPos, mediations.size());
            internalInit(activity, 0, firstInterPos);
        } else {
            super.init(activity);
        }
    }

    @Override
    public List<InterstitialMediation> internalGetMediation(
            final String[] array, final List<Config> configs) {
        return internalGetMediation(
                new ReflectionMediationAdapter<InterstitialMediation>(), array, configs);
    }

    @Override
    public boolean show(final Activity activity, final String id) {
        return internalShow(activity, id, MediationType.INTERSTITIAL);
    }
}
