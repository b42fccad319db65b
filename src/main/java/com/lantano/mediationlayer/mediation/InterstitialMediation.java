/*
 * Base for interstitial ad adapters; it fixes the ad type to INTERSTITIAL and leaves the rest of
 * the Mediation and GeneralInterface work to subclasses.
 */
package com.lantano.mediationlayer.mediation;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.mediation.base.Mediation;

/**
 * Interstitial Mediation Abstract Class.
 */

public abstract class InterstitialMediation extends Mediation implements GeneralInterface {

  @Override
  public MediationType getType() {
    return MediationType.INTERSTITIAL;
  }
}
