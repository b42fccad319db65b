/*
 * Callback contract for mediation events: the SDK init result, a per-type load, and show, click,
 * close, reward and error events, each tagged with the ad type and an extra string.
 */
package com.lantano.mediationlayer.delegates.base;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.models.Info;

public interface DelegateInterface {
  void onInit(boolean success);

  void onMediationTypeLoad(MediationType mediationType);

  void onShow(MediationType mediationType, String mediation, String extra, Info info);

  void onClick(MediationType mediationType, String mediation, String extra);

  void onClose(MediationType mediationType, String mediation, String extra);

  void onReward(MediationType mediationType, String mediation, String extra);

  void onError(String errorMessage, MediationType mediationType, String extra);
}
