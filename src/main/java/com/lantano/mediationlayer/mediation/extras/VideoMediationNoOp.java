/*
 * Acts as a video mediation that does nothing. init and retry ignore their arguments and never
 * call the listener. isLoaded, show and hasDependencies always report false, and getName returns
 * -1 rather than a MediationNames constant.
 */
package com.lantano.mediationlayer.mediation.extras;

import android.app.Activity;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.mediation.VideoMediation;

public class VideoMediationNoOp extends VideoMediation {
    @Override
    public int getName() {
        return -1;
    }

    @Override
    public boolean hasDependencies() {
        return false;
    }

    @Override
    public void init(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener) {
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener) {
    }

    @Override
    public boolean show(Activity activity, String extra) {
        return false;
    }
}
