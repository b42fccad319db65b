/*
 * Connects the rewarded slot to Unity Ads. setUp reads the app id and placement id and registers
 * this adapter with the shared UnityAdsMediation, which init then uses to start the SDK and report
 * loading. show installs this adapter's listener on the SDK just before showing. Because the SDK
 * holds one listener, later events go to whichever adapter showed last.
 */
package com.lantano.mediationlayer.mediation.unityads;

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
import com.lantano.mediationlayer.utils.PreConditions;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

/**
 * The UnityAds rewarded Mediation class
 **/
public final class UnityAdsRewardedMediation extends RewardedMediation implements GeneralInterface {

  private String key_appId;
  private String key_placement_id;

  /**
   * Installed only by show; the ready and error callbacks filter on this placement, while start,
   * finish and click report for any zone.
   */
  private final IUnityAdsExtendedListener unityAdsExtendedListener = new IUnityAdsExtendedListener() {
    @Override
    public void onUnityAdsReady(String zoneId) {
      if (zoneId.equals(key_placement_id)) {
        notifyMediationLoad(true);
        Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", true);
        Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL, getExtra());
      }
    }

    @Override
    public void onUnityAdsStart(String zoneId) {
      DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra());
      Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra());
    }

    @Override
    public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {
      // finishState is ignored, so the close notification goes out whether the ad was completed,
      // skipped or failed.
      DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), isPremium(), getExtra());
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String zoneId) {
      if (zoneId.equals(key_placement_id)) {
        notifyMediationLoad(false);
        Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", false);
        Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
      }
    }

    @Override
    public void onUnityAdsClick(String zoneId) {
      DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());
      Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());
    }

    @Override
    public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
      // Nothing needed yet.
    }
  };

  @Override
  public int getName() {
    return MediationNames.MEDIATION_UNITYADS;
  }

  @Override
  public boolean hasDependencies() {
    return UnityAdsMediation.INSTANCE.hasDependencies();
  }

  @Override
  public void init(Activity activity, MediationAdapter.MediationAdapterListener listener) {
    // Stored for notifyMediationLoad, which this adapter's own listener uses on ready or error;
    // the shared init answers the passed listener directly.
    this.setMediationListener(listener);
    UnityAdsMediation.INSTANCE.init(activity, key_appId, key_placement_id, isPremium(), getExtra(), listener);
  }

  @Override
  public boolean isLoaded() {
    // The empty check keeps an unset placement id from reaching the SDK.
    return !PreConditions.isEmptyOrNull(key_placement_id) && UnityAds.isReady(key_placement_id);
  }

  @Override
  public void retry(Activity activity, MediationAdapter.MediationAdapterListener listener) {
    // Clearing the shared gate makes the next init either start the SDK again or, if it is already
    // initialized, report readiness at once.
    UnityAdsMediation.INSTANCE.reset();
    init(activity, listener);
  }

  @Override
  public void setUp(Config config) {
    super.setUp(config);

    // String.valueOf turns a missing config value into the text "null" rather than a null
    // reference.
    this.key_appId = String.valueOf(config.get(UnityAdsMediation.KEY_APP_ID));
    this.key_placement_id = String.valueOf(config.get(UnityAdsMediation.KEY_PLACEMENT_ID));
    // Must come after super.setUp, since getType supplies the registration key.
    UnityAdsMediation.INSTANCE.setup(getType(), this, key_placement_id);
  }


  @Override
  public boolean show(Activity activity, String extra) {
    // Set first so that every callback from this showing carries the new extra.
    this.setExtra(extra);

    if (isLoaded()) {
      UnityAds.setListener(unityAdsExtendedListener);
      UnityAds.show(activity, key_placement_id);
      return true;
    }

    // No load is started when the placement is not ready.
    return false;
  }
}
