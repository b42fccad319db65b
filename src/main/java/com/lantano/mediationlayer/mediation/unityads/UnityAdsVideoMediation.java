/*
 * Connects the video slot to Unity Ads through the shared UnityAdsMediation. setUp takes the app
 * id and placement id from the config and registers this adapter, and init hands SDK startup and
 * the load result to the shared object. Before each show, this adapter's listener replaces the
 * SDK's single listener, so show, click and close events follow the adapter that showed last.
 */
package com.lantano.mediationlayer.mediation.unityads;

import android.app.Activity;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.VideoMediation;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.utils.Logger;
import com.lantano.mediationlayer.utils.PreConditions;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

/**
 * The UnityAds video Mediation class
 **/
public final class UnityAdsVideoMediation extends VideoMediation implements GeneralInterface {

  private String key_appId;
  private String key_placement_id;

  /**
   * Set on the SDK only inside show; ready and error are checked against this placement, but
   * start, finish and click are reported for any zone.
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
      // The finish state is not read, so close is reported for completed, skipped and failed
      // playback alike.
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
    // Kept for notifyMediationLoad, which runs when this adapter's listener sees ready or error;
    // the shared init calls the passed listener itself.
    this.setMediationListener(listener);
    UnityAdsMediation.INSTANCE.init(activity, key_appId, key_placement_id, isPremium(), getExtra(), listener);
  }

  @Override
  public boolean isLoaded() {
    // The empty check stops an unset placement id from being sent to isReady.
    return !PreConditions.isEmptyOrNull(key_placement_id) && UnityAds.isReady(key_placement_id);
  }

  @Override
  public void retry(Activity activity, MediationAdapter.MediationAdapterListener listener) {
    // Resetting the gate means init either initializes the SDK again or, if it is already up,
    // reports this zone's readiness immediately.
    UnityAdsMediation.INSTANCE.reset();
    init(activity, listener);
  }

  @Override
  public void setUp(Config config) {
    super.setUp(config);

    // A missing config value becomes the text "null" through String.valueOf, not a null reference.
    this.key_appId = String.valueOf(config.get(UnityAdsMediation.KEY_APP_ID));
    this.key_placement_id = String.valueOf(config.get(UnityAdsMediation.KEY_PLACEMENT_ID));
    // Depends on super.setUp having run, because getType is the registration key.
    UnityAdsMediation.INSTANCE.setup(getType(), this, key_placement_id);
  }

  @Override
  public boolean show(Activity activity, String extra) {
    // Stored before showing so that callbacks from this showing report the new extra.
    this.setExtra(extra);

    if (isLoaded()) {
      UnityAds.setListener(unityAdsExtendedListener);
      UnityAds.show(activity, key_placement_id);
      return true;
    }

    // A placement that is not ready gives false, and no load is triggered here.
    return false;
  }
}
