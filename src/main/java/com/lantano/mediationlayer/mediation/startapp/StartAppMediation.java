/*
 * Process-wide singleton shared by all StartApp formats: init disables the splash and starts the
 * SDK only on its first call, and reset reopens that gate so the next init starts it again.
 */
package com.lantano.mediationlayer.mediation.startapp;

import android.app.Activity;
import android.content.Context;

import com.lantano.mediationlayer.adapters.interfaces.DependencyInterface;
import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public enum StartAppMediation implements DependencyInterface, VersionInterface
{

	INSTANCE;

	public static final String KEY_APP_ID = "appId";

	private boolean dispatched = false;

	StartAppMediation()
	{
		// Hide constructor
	}

	@Override
	public String getVersion(Context context)
	{
		// hasDependencies always returns true, so this always yields the fixed version string.
		return hasDependencies() ? "3.6.8" : "Unresolved dependencies";
	}

	@Override
	public boolean hasDependencies()
	{
		return true;
	}

	public void init(Activity activity, String appId)
	{
		if (!dispatched)
		{
			dispatched = true;

			StartAppAd.disableSplash();
			StartAppSDK.init(activity, appId, false);
		}
	}

	public void reset()
	{
		dispatched = false;
	}
}
