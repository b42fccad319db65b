/*
 * Adapter contract for banners: besides the activity show it inherits, it can show into a
 * LantanoMediationBannerView and hide by activity or by view.
 */
package com.lantano.mediationlayer.adapters.interfaces;

import android.app.Activity;

import com.lantano.mediationlayer.LantanoMediationBannerView;

public interface BannerInterface extends GeneralInterface {

    void hide(Activity activity);

    void hide(LantanoMediationBannerView lantanoMediationBannerView);

    boolean show(LantanoMediationBannerView lantanoMediationBannerView, String placementId);

}
