/*
 * Base for rewarded video adapters; its type REWARDED_VIDEO is the value
 * DelegateManager.notifyOnClose checks before it also sends a reward notification.
 */
package com.lantano.mediationlayer.mediation;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.mediation.base.Mediation;

/**
 * Rewarded Mediation Abstract Class.
 */

public abstract class RewardedMediation extends Mediation implements GeneralInterface {
  @Override
  public MediationType getType() {
    return MediationType.REWARDED_VIDEO;
  }
}
