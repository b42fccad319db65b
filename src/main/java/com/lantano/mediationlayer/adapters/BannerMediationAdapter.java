/*
 * Adapts the shared mediation list to banners. Hide calls go to every mediation in list order.
 * Each show overload walks the list for up to DEFAULT_SHOW_LAPS passes and stops at the first
 * mediation whose show returns true. When no mediation shows, DelegateManager gets an error tagged
 * BANNER with the requested id, and false is returned.
 */
package com.lantano.mediationlayer.adapters;

import android.app.Activity;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.LantanoMediationBannerView;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.base.ReflectionMediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.BannerInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.BannerMediation;

import java.util.List;

/**
 * Implements banner adapter
 */
public final class BannerMediationAdapter extends MediationAdapter<BannerMediation> implements BannerInterface {

    @Override
    public void hide(final Activity activity) {
        // Every mediation is asked to hide, because the adapter keeps no record of which one
        // showed.
        for (BannerMediation mediation : mediations) {
            mediation.hide(activity);
        }
    }

    @Override
    public void hide(final LantanoMediationBannerView lantanoMediationBannerView) {
        for (BannerMediation mediation : mediations) {
            mediation.hide(lantanoMediationBannerView);
        }
    }

    @Override
    public List<BannerMediation> internalGetMediation(final String[] array,
                                                      final List<Config> configs) {
        // Banner mediations come from reflection on the class names in array; only those with
        // dependencies and a config of matching name are kept.
        return internalGetMediation(
                new ReflectionMediationAdapter<BannerMediation>(), array, configs);
    }

    @Override
    public boolean show(final Activity activity, final String id) {
        boolean success = false;
        // DEFAULT_SHOW_LAPS is 2, so the post-decrement test passes for i=2 and i=1 and fails at
        // 0, giving at most two passes; a success ends both loops.
        for (int i = DEFAULT_SHOW_LAPS; !success && i-- > 0; ) {
            for (BannerMediation mediation : mediations) {
                if (mediation.show(activity, id)) {
                    success = true;
                    break;
                }
            }
        }

        if (!success) {
            DelegateManager.INSTANCE.notifyOnError("No ads available", MediationType.BANNER, id);
        }

        return success;
    }

    @Override
    public boolean show(LantanoMediationBannerView lantanoMediationBannerView, String id) {
        boolean success = false;
        // Same two-pass walk as the Activity overload, but each mediation places the ad into the
        // given banner view.
        for (int i = DEFAULT_SHOW_LAPS; !success && i-- > 0; ) {
            for (BannerMediation mediation : mediations) {
                if (mediation.show(lantanoMediationBannerView, id)) {
                    success = true;
                    break;
                }
            }
        }

        if (!success) {
            DelegateManager.INSTANCE.notifyOnError("No ads available", MediationType.BANNER, id);
        }

        return success;
    }
}
