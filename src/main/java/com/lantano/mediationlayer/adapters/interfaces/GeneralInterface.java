/*
 * Base adapter contract: one method that shows a placement in an activity and reports a boolean.
 */
package com.lantano.mediationlayer.adapters.interfaces;

import android.app.Activity;

public interface GeneralInterface {

    boolean show(Activity activity, String placementId);

}
