package com.lantano.mediationlayer.delegates;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.models.Info;
import com.lantano.mediationlayer.delegates.base.DelegateInterface;

/**
 * Every callback is a no-op, so subclasses override only the events they need. onError takes
 * the error message before mediationType, unlike the other callbacks.
 */
public abstract class LantanoMediationListener implements DelegateInterface {

    @Override
    public void onClick(MediationType mediationType, String network, String extra) {

    }

    @Override
    public void onClose(MediationType mediationType, String network, String extra) {

    }

    @Override
    public void onError(String errorMessage, MediationType mediationType, String extra) {

    }

    @Override
    public void onInit(boolean success) {

    }

    @Override
    public void onMediationTypeLoad(MediationType mediationType) {

    }

    @Override
    public void onReward(MediationType mediationType, String network, String extra) {

    }

    @Override
    public void onShow(MediationType mediationType, String network, String extra, Info info) {

    }

}
