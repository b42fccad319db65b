/*
 * Wraps a StartApp rewarded video as a mediation network. setUp stores the app id that init hands
 * to the shared StartAppMediation singleton, and init creates a StartAppAd and loads it in
 * REWARDED_VIDEO mode. adEventListener keeps the loaded flag and load notifications, show spends a
 * loaded ad through adDisplayListener, and adHidden loads the next one in the same mode, repeating
 * the load, show, close cycle.
 */
package com.lantano.mediationlayer.mediation.startapp;

import android.app.Activity;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.RewardedMediation;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.utils.Logger;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public final class StartAppRewardedMediation extends RewardedMediation implements GeneralInterface
{

	/**
	 * Replaced on each init or retry; null before the first init, so isLoaded stays false until
	 * then.
	 */
	private StartAppAd startAppAd;

	private boolean loaded = false;
	private String key_appId;

	@Override
	public int getName()
	{
		return MediationNames.MEDIATION_STARTAPP;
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

		StartAppMediation.INSTANCE.init(activity, key_appId);

		startAppAd = new StartAppAd(activity);

		// Same mode as the reload in adHidden, so each load in the cycle requests a rewarded
		// video.
		startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, adEventListener);
	}

	@Override
	public boolean isLoaded()
	{
		// True only between a successful load and the next show; a failed load or a show clears
		// it.
		return startAppAd != null && loaded;
	}

	@Override
	public void retry(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener)
	{
		// Clears the shared init flag, so the next init call starts the SDK again for all StartApp
		// formats.
		StartAppMediation.INSTANCE.reset();
		init(activity, mediationAdapterListener);
	}

	@Override
	public void setUp(Config config)
	{
		super.setUp(config);

		key_appId = String.valueOf(config.get(StartAppMediation.KEY_APP_ID));
	}

	@Override
	public boolean show(Activity activity, String extra)
	{
		// Stored even when nothing shows; the later display callbacks and load analytics read it
		// through getExtra.
		setExtra(extra);

		if (isLoaded())
		{
			// The shown ad is used up; isLoaded stays false until the reload reports back.
			loaded = false;
			startAppAd.showAd(adDisplayListener);

			return true;
		}

		return false;
	}

	private final AdEventListener adEventListener = new AdEventListener()
	{
		@Override
		public void onFailedToReceiveAd(Ad ad)
		{
			loaded = false;
			notifyMediationLoad(loaded);

			// Logged and sent on every load result, with no listener check, unlike the banner.
			Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", loaded);
			Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
		}

		@Override
		public void onReceiveAd(Ad ad)
		{
			loaded = true;
			notifyMediationLoad(loaded);

			Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", true);
			Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL, getExtra());
		}
	};

	private final AdDisplayListener adDisplayListener = new AdDisplayListener()
	{
		@Override
		public void adClicked(Ad ad)
		{
			DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());
			Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());
		}

		@Override
		public void adDisplayed(Ad ad)
		{
			// Reports the show with the extra set in show; nothing in this class reacts to the
			// reward itself.
			DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra());
			Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra());
		}

		@Override
		public void adHidden(Ad ad)
		{
			DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), isPremium(), getExtra());
			// The loaded flag, cleared by the show, stays false until this reload reports back.
			startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, adEventListener);
		}

		@Override
		public void adNotDisplayed(Ad ad)
		{
			// Not handled
		}
	};
}
