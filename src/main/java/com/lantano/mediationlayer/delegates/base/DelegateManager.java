/*
 * Sends mediation events to every registered listener through one shared enum instance. Show,
 * click, close and error events are logged before dispatch, while init and type-load events are
 * sent without logging. Each notify loop skips null entries. A close on a rewarded video is
 * followed by a reward notification to the same listeners, so listeners see onClose before
 * onReward. addListener and removeListener ignore null, and the premium flag only changes the log
 * line and is never passed to listeners.
 */
package com.lantano.mediationlayer.delegates.base;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.models.Info;
import com.lantano.mediationlayer.delegates.LantanoMediationListener;
import com.lantano.mediationlayer.utils.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delegate Class and methods for query the callbacks.
 */
public enum DelegateManager {
  /**
   * Enum singleton, so every caller shares the same listener list.
   */
  INSTANCE;

  /**
   * Copy-on-write, so a listener may add or remove listeners from inside a callback; each
   * notification goes to the listeners registered when it started.
   */
  private final List<LantanoMediationListener> listeners = new CopyOnWriteArrayList<>();

  /**
   * Private, so listeners get a reward only through notifyOnClose for REWARDED_VIDEO and never
   * from a direct call by outside code.
   */
  private void notifyOnReward(MediationType mediationType, String mediation, boolean isPremium,
                                 String extra) {
    Logger.INSTANCE.d("Reward:", mediationType, mediation, isPremium ? "premium" : "",
        extra);

    for (LantanoMediationListener lantanoMediationListener : listeners) {
      if (lantanoMediationListener != null) {
        lantanoMediationListener.onReward(mediationType, mediation, extra);
      }
    }
  }

  /**
   * Duplicates are not filtered, so adding the same listener twice makes it receive each event
   * twice.
   */
  public void addListener(LantanoMediationListener lantanoMediationListener) {
    if (lantanoMediationListener != null) {
      this.listeners.add(lantanoMediationListener);
    }
  }

  public void clearListener() {
    this.listeners.clear();
  }

  public void notifyOnClick(MediationType mediationType, String mediation, boolean isPremium,
                            String extra) {
    Logger.INSTANCE.d("Click:", mediationType, mediation, isPremium ? "premium" : "",
        extra);

    for (LantanoMediationListener lantanoMediationListener : listeners) {
      if (lantanoMediationListener != null) {
        lantanoMediationListener.onClick(mediationType, mediation, extra);
      }
    }
  }

  public void notifyOnClose(MediationType mediationType, String mediation, boolean isPremium,
                            String extra) {
    Logger.INSTANCE.d("Close:", mediationType, mediation, isPremium ? "premium" : "",
        extra);

    for (LantanoMediationListener lantanoMediationListener : listeners) {
      if (lantanoMediationListener != null) {
        lantanoMediationListener.onClose(mediationType, mediation, extra);
      }
    }

    // Runs after every listener's onClose has returned, and passes the same mediation and extra
    // values to onReward.
    if (mediationType == MediationType.REWARDED_VIDEO) {
      notifyOnReward(mediationType, mediation, isPremium, extra);
    }
  }

  /**
   * The caller's message is logged as given, with no label in front, unlike the "Show:", "Click:"
   * and "Close:" lines.
   */
  public void notifyOnError(String message, MediationType mediationType, String extra) {
    Logger.INSTANCE.d(message, mediationType, extra);

    for (LantanoMediationListener lantanoMediationListener : listeners) {
      if (lantanoMediationListener != null) {
        lantanoMediationListener.onError(message, mediationType, extra);
      }
    }
  }

  /**
   * Not logged, unlike the show, click, close and error notifiers.
   */
  public void notifyOnInit(boolean initialized) {
    for (LantanoMediationListener lantanoMediationListener : listeners) {
      if (lantanoMediationListener != null) {
        lantanoMediationListener.onInit(initialized);
      }
    }
  }

  public void notifyOnMediationTypeLoad(MediationType mediationType) {
    for (LantanoMediationListener lantanoMediationListener : listeners) {
      if (lantanoMediationListener != null) {
        lantanoMediationListener.onMediationTypeLoad(mediationType);
      }
    }
  }

  /**
   * Overload for callers without size data; it passes a new Info from the no-argument constructor.
   */
  public void notifyOnShow(MediationType mediationType, String mediation, boolean isPremium,
                           String extra) {
    this.notifyOnShow(mediationType, mediation, isPremium, extra, new Info());
  }

  public void notifyOnShow(MediationType mediationType, String mediation, boolean isPremium,
                           String extra, Info info) {
    Logger.INSTANCE.d("Show:", mediationType, mediation, isPremium ? "premium" : "",
        extra);

    for (LantanoMediationListener lantanoMediationListener : listeners) {
      if (lantanoMediationListener != null) {
        lantanoMediationListener.onShow(mediationType, mediation, extra, info);
      }
    }
  }

  /**
   * List.remove drops only the first matching entry, so a listener added twice stays registered
   * once.
   */
  public void removeListener(LantanoMediationListener lantanoMediationListener) {
    if (lantanoMediationListener != null) {
      this.listeners.remove(lantanoMediationListener);
    }
  }
}
