/*
 * Wraps a StartApp banner as a mediation network for the banner format. setUp must run first,
 * since init reads the app id it stores and passes it to the shared StartAppMediation singleton,
 * which starts the SDK once. init then builds the Banner with a listener that records each load
 * result in loaded, and wraps it in a RelativeLayout that getViewAd returns. isLoaded needs both
 * that container and a successful load.
 */
package com.lantano.mediationlayer.mediation.startapp;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.BannerInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.BannerMediation;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.utils.Logger;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;

import java.util.ArrayList;
import java.util.List;

public final class StartAppBannerMediation extends BannerMediation implements BannerInterface
{

	/**
	 * Created in init and null until then, which keeps isLoaded false before the first init.
	 */
	private RelativeLayout adContainer;

	private boolean loaded = false;
	private String key_appId;

	@Override
	protected List<Pair<String, String>> getCustomAnalyticsParams()
	{
		return new ArrayList<>();
	}

	@Override
	public int getName()
	{
		return MediationNames.MEDIATION_STARTAPP;
	}

	@Override
	protected ViewGroup getViewAd()
	{
		return adContainer;
	}

	@Override
	public boolean hasDependencies()
	{
		return StartAppMediation.INSTANCE.hasDependencies();
	}

	@Override
	public void init(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener)
	{
		setMediationListener(mediationAdapterListener);

		// Does nothing if another StartApp format already started the SDK, unless retry has reset
		// the shared flag.
		StartAppMediation.INSTANCE.init(activity, key_appId);

		Banner banner = new Banner(activity, new BannerListener()
		{
			@Override
			public void onClick(View view)
			{
				DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());
				Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());
			}

			@Override
			public void onFailedToReceiveAd(View view)
			{
				loaded = false;
				notifyMediationLoad(loaded);

				// The log line and analytics depend on the listener set in init, which is removed
				// after each load result below.
				if (hasMediationListener())
				{
					Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", loaded);
					Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
				}

				removeMediationListener();
			}

			@Override
			public void onReceiveAd(View view)
			{
				loaded = true;
				notifyMediationLoad(loaded);

				if (hasMediationListener())
				{
					Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", loaded);
					Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL, getExtra());
				}

				removeMediationListener();
			}
		});

		final Resources resources = activity.getResources();
		// The width check uses raw pixels, not dp: screens wider than 728 px get a 70 dp strip,
		// others 50 dp; e.g. a 1080 px wide screen takes 70 dp, which at density 3 becomes 210 px.
		final float heightDP = resources.getDisplayMetrics().widthPixels > 728 ? 70.0f : 50.0f;
		final float heightPX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDP, resources.getDisplayMetrics());

		adContainer = new RelativeLayout(activity);

		// Full screen width in pixels, height from heightPX truncated to int, with the banner
		// centred horizontally.
		RelativeLayout.LayoutParams adContainerParams = new RelativeLayout.LayoutParams(resources.getDisplayMetrics().widthPixels, (int) heightPX);
		adContainerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		adContainer.addView(banner, adContainerParams);
	}

	@Override
	public boolean isLoaded()
	{
		return adContainer != null && loaded;
	}

	@Override
	public void retry(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener)
	{
		// Clears the shared init flag so the SDK init call inside init runs again, which affects
		// every StartApp format.
		StartAppMediation.INSTANCE.reset();
		init(activity, mediationAdapterListener);
	}

	@Override
	public void setUp(Config config)
	{
		super.setUp(config);

		key_appId = String.valueOf(config.get(StartAppMediation.KEY_APP_ID));
	}
}
