/*
 * Shares one Unity Ads SDK setup between the rewarded and video adapters and turns SDK readiness
 * into load results. Each adapter calls setup to register its type, itself and its placement id,
 * then calls init. Only the first init after start or reset starts the SDK; later calls report
 * readiness for their own zone, either at once or after a wait. internalDelegate matches a zone to
 * a registered placement and passes the result to logging, analytics and the caller's listener,
 * and reset reopens the one-time gate.
 */
package com.lantano.mediationlayer.mediation.unityads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.DependencyInterface;
import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.mediation.base.Mediation;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.utils.Logger;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The UnityAds Mediation class
 **/
public enum UnityAdsMediation implements DependencyInterface, VersionInterface {
  INSTANCE;

  public static final String KEY_APP_ID = "id";
  public static final String KEY_PLACEMENT_ID = "placementId";

  private final static long UNITYADS_DELAY = TimeUnit.SECONDS.toMillis(3);

  /**
   * Maps each type to its placement id and is filled by setup; a second setup for the same type
   * replaces its entry, and mediations is keyed the same way.
   */
  private final Map<MediationType, String> types;
  private final Map<MediationType, Mediation> mediations;
  /**
   * Set by the first init and cleared only by reset, so it gates SDK initialization for each reset
   * cycle.
   */
  private boolean dispatched = false;

  UnityAdsMediation() {
    types = new HashMap<>();
    mediations = new HashMap<>();
  }

  @Override
  public boolean hasDependencies() {
    return true;
  }

  public void setup(MediationType type, Mediation mediation, String placement_id) {
    mediations.put(type, mediation);
    types.put(type, placement_id);
  }

  /**
   * The SDK listener built here keeps this first call's extra, premium and listener, so its ready
   * and error callbacks use those values for whichever registered zone they report.
   */
  public void init(final Activity activity, final String appId, final String zoneId, final boolean premium, final String extra, final MediationAdapter.MediationAdapterListener listener) {
    // Initialize UnityAds just once.
    // Several types can use UnityAds.
    if (!dispatched) {
      // Raised before initialize is called, so an init that arrives while the SDK is still
      // starting takes the delayed branch instead of initializing twice.
      dispatched = true;
      if (!UnityAds.isInitialized()) {
        UnityAds.initialize(activity, appId, new IUnityAdsListener() {
          @Override
          public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String zoneId) {
            internalDelegate(zoneId, extra, false, premium, listener);
          }

          @Override
          public void onUnityAdsStart(String zoneId) {
            // Nothing needed yet.
          }

          @Override
          public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {
            // Nothing needed yet.
          }

          @Override
          public void onUnityAdsReady(String zoneId) {
            internalDelegate(zoneId, extra, true, premium, listener);
          }
        });

      } else {
        // The SDK is already up, for example after reset, so readiness of this zoneId is
        // reported at once.
        internalDelegate(zoneId, extra, UnityAds.isReady(zoneId), premium, listener);
      }
    } else {
      // Initialization already dispatched.
      if (!UnityAds.isInitialized()) {
        // Give the pending initialization time before reporting.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
          @Override
          public void run() {
            // Reports once, with whatever isReady returns after the 3000 ms wait; nothing
            // reschedules this if the SDK is still not ready.
            internalDelegate(zoneId, extra, UnityAds.isReady(zoneId), premium, listener);
          }
        }, UNITYADS_DELAY);
      } else {
        internalDelegate(zoneId, extra, UnityAds.isReady(zoneId), premium, listener);
      }
    }
  }

  /**
   * Reports the load result to the first registered mediation whose placement matches the zoneId.
   */
  private void internalDelegate(String zoneId, String extra, boolean success, boolean premium, MediationAdapter.MediationAdapterListener listener) {
    // HashMap order is unspecified, so if two types share a placement id, which one reports is not
    // fixed; entries whose mediation is null are skipped.
    for (MediationType type : types.keySet()) {
      if (zoneId.equals(types.get(type)) && mediations.get(type) != null) {
        Logger.INSTANCE.d("Load:", type, MediationNames.convertMediationIntToStringName(MediationNames.MEDIATION_UNITYADS), premium ? "premium" : "", success);
        Analytics.INSTANCE.send(mediations.get(type), success ? AnalyticsEvent.REQUEST_SUCCESSFUL : AnalyticsEvent.REQUEST_FAILED, extra);
        if (listener != null) {
          listener.onLoad(success);
        }
        return;
      }
    }

    // No registered mediation for this zone.
    if (listener != null) {
      // For an unmatched zone, the listener is told the load failed, but no log line or analytics
      // event is sent.
      listener.onLoad(false);
    }
  }

  /**
   * Clears only the SDK listener and the gate; registered types and mediations stay, so setup need
   * not be repeated before the next init.
   */
  public void reset() {
    UnityAds.setListener(null);
    dispatched = false;
  }

  @Override
  public String getVersion(Context context) {
    return hasDependencies() ? "2.1.0" : "Unresolved dependencies";
  }
}
