/*
 * Base for video ad adapters; it reports its type as VIDEO and leaves everything else to Mediation
 * and to subclasses.
 */
package com.lantano.mediationlayer.mediation;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.mediation.base.Mediation;

/**
 * Video Mediation Abstract Class.
 */

public abstract class VideoMediation extends Mediation implements GeneralInterface {

  @Override
  public MediationType getType() {
    return MediationType.VIDEO;
  }
}
