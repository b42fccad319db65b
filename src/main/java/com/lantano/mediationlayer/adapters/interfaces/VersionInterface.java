/*
 * Contract for reporting a version string for a given Android Context.
 */
package com.lantano.mediationlayer.adapters.interfaces;

import android.content.Context;

public interface VersionInterface {

    String getVersion(Context context);

}
