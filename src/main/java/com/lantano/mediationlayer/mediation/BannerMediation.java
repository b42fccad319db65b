/*
 * Base for banner ad adapters: it places the adapter's ad view on screen and reports show events.
 * show(Activity) first hides any earlier banner, then finds or creates a
 * LantanoMediationBannerView under the activity's content frame, or under the decor root in
 * immersive sticky mode, and puts the ad view into it. For Unity activities the container is shown
 * in a PopupWindow. For other activities it is added to the parent view, using a gravity read from
 * the "position" config value. The show notification is posted to the container so that its
 * measured width and height can be passed in Info.
 */
package com.lantano.mediationlayer.mediation;

import android.app.Activity;
import android.os.Build;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.LantanoMediationBannerView;
import com.lantano.mediationlayer.adapters.interfaces.BannerInterface;
import com.lantano.mediationlayer.adapters.models.Info;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.base.Mediation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Banner Mediation Abstract Class.
 */

public abstract class BannerMediation extends Mediation implements BannerInterface {
  /**
   * Keys of the Info extras that createInfo fills with the container's width and height in pixels.
   */
  public static final String KEY_WIDTH = "width";
  public static final String KEY_HEIGHT = "height";
  /**
   * Config key read by show(Activity); its value is mapped by convertRemoteGravityToNativeGravity.
   */
  private static final String KEY_GRAVITY = "position";
  /**
   * Searched for as a substring of the activity's class name to detect a Unity player activity.
   */
  private static final String UNITY_ACTIVITY_PREFIX_6_5 = "com.unity3d.player";

  /**
   * Used only on the Unity path; hide(Activity) dismisses it and sets it to null.
   */
  private PopupWindow popupWindow;
  protected static final int SCREEN_WIDTH_LARGE = 728;
  protected static final int BANNER_HEIGHT_NORMAL = 50;
  protected static final int BANNER_HEIGHT_LARGE = 70;

  /**
   * The adapter's ad view; both show overloads return false while it is null.
   */
  protected abstract ViewGroup getViewAd();

  @Override
  public MediationType getType() {
    return MediationType.BANNER;
  }

  /**
   * Reads the value as a 0 to 8 code on a 3x3 grid, row by row (0 top-left, 4 centre, 8
   * bottom-right). For example, "2" gives TOP|END. Null, a non-String, unparsable text or a code
   * outside 0 to 8 all fall back to bottom-centre, the same as 7.
   */
  private int convertRemoteGravityToNativeGravity(Object gravityRemoteConfig) {
    int nativeGravity;

    try {
      nativeGravity = Integer.valueOf((String) gravityRemoteConfig);

      switch (nativeGravity) {
      case 0:
        nativeGravity = Gravity.TOP | Gravity.START;
        break;
      case 1:
        nativeGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        break;
      case 2:
        nativeGravity = Gravity.TOP | Gravity.END;
        break;
      case 3:
        nativeGravity = Gravity.CENTER_VERTICAL | Gravity.START;
        break;
      case 4:
        nativeGravity = Gravity.CENTER;
        break;
      case 5:
        nativeGravity = Gravity.CENTER_VERTICAL | Gravity.END;
        break;
      case 6:
        nativeGravity = Gravity.BOTTOM | Gravity.START;
        break;
      case 8:
        nativeGravity = Gravity.BOTTOM | Gravity.END;
        break;
      case 7:
      default:
        nativeGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        break;
      }
    } catch (Exception exception) {
      nativeGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    return nativeGravity;
  }

  private Info createInfo(int width, int height) {
    HashMap<String, Object> extrasInfo = new HashMap<>();
    extrasInfo.put(KEY_WIDTH, width);
    extrasInfo.put(KEY_HEIGHT, height);

    return new Info(extrasInfo);
  }

  /**
   * Detaches the ad view from whatever parent holds it, because Android refuses to add a view that
   * already has a parent.
   */
  private void clearLantanoMediationBannerView(LantanoMediationBannerView lantanoMediationBannerView) {
    lantanoMediationBannerView.clear();

    if (getViewAd() != null && getViewAd().getParent() != null) {
      ((ViewGroup) getViewAd().getParent()).removeView(getViewAd());
    }
  }

  /**
   * Depth-first flattening: a leaf comes back alone, and a ViewGroup is added once before each
   * child's flattened subtree. For example, group G with leaves A and B gives [G, A, G, B].
   */
  private ArrayList<View> getAllChildren(View v) {
    ArrayList<View> allChildren;

    if (!(v instanceof ViewGroup)) {
      allChildren = new ArrayList<>();
      allChildren.add(v);
      return allChildren;
    }

    ViewGroup vg = (ViewGroup) v;
    allChildren = new ArrayList<>();

    for (int i = 0; i < vg.getChildCount(); i++) {
      View child = vg.getChildAt(i);
      ArrayList<View> listChildren = new ArrayList<>();
      listChildren.add(v);
      listChildren.addAll(getAllChildren(child));
      allChildren.addAll(listChildren);
    }

    return allChildren;
  }

  /**
   * Returns the first LantanoMediationBannerView in depth-first order, or null if there is none or
   * the parent view cannot be found.
   */
  private LantanoMediationBannerView getLantanoMediationBannerView(Activity activity) {
    ViewGroup viewGroup = getParentView(activity);

    if (viewGroup != null) {
      ArrayList<View> allChildren = getAllChildren(viewGroup);
      for (int i = 0; i < allChildren.size(); i++) {
        if (allChildren.get(i) instanceof LantanoMediationBannerView) {
          return ((LantanoMediationBannerView) allChildren.get(i));
        }
      }
    }

    return null;
  }

  /**
   * Any exception while reaching the window leaves the result null, and callers check for null.
   */
  private ViewGroup getParentView(Activity activity) {
    ViewGroup viewGroup = null;

    try {
      if (isImmersiveSticky(activity)) {
        // Immersive Sticky Mode
        viewGroup = (ViewGroup) activity.getWindow().getDecorView().getRootView();
      } else {
        viewGroup = activity.getWindow().getDecorView().findViewById(android.R.id.content);
      }
    } catch (Exception ignore) {
    }

    return viewGroup;
  }

  /**
   * True only on KitKat or later when the decor view's system UI visibility has the
   * immersive-sticky bit set.
   */
  private boolean isImmersiveSticky(Activity activity) {
    return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        && ((activity.getWindow().getDecorView().getSystemUiVisibility()) & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
  }

  private boolean isUnityGameEngine(Activity activity) {
    return activity.getClass().getName().contains(UNITY_ACTIVITY_PREFIX_6_5);
  }

  /**
   * Applies fullscreen, hidden-navigation, immersive-sticky flags; it is called only when the
   * activity itself is immersive sticky, so the popup matches it.
   */
  private void setImmersiveView(View contentView) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      int systemUIVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

      contentView.setSystemUiVisibility(systemUIVisibility);
    }
  }

  protected abstract List<Pair<String, String>> getCustomAnalyticsParams();

  /**
   * Clears, detaches and pauses the banner only when a container is found. The popup is dismissed
   * separately, and is set to null even if dismiss throws.
   */
  @Override
  public void hide(Activity activity) {
    LantanoMediationBannerView lantanoMediationBannerView =
        getLantanoMediationBannerView(activity);

    if (lantanoMediationBannerView != null) {
      lantanoMediationBannerView.clear();

      ViewGroup viewGroup = getParentView(activity);

      if (viewGroup != null) {
        viewGroup.removeView(lantanoMediationBannerView);
      }

      pause();
    }

    try {
      if (popupWindow != null) {
        popupWindow.dismiss();
        popupWindow = null;
      }
    } catch (Exception ignore) {
      popupWindow = null;
    }
  }

  /**
   * Clears the given container and pauses the ad; it neither detaches the container nor touches
   * the popup.
   */
  @Override
  public void hide(LantanoMediationBannerView lantanoMediationBannerView) {
    lantanoMediationBannerView.clear();
    pause();
  }

  @Override
  public boolean show(Activity activity, String extra) {
    boolean result = false;

    // When this check fails, nothing is set, shown or notified, and the method returns false.
    if (getViewAd() != null && isLoaded()) {
      setExtra(extra);

      // Because hide sets popupWindow to null, the Unity branch below builds a new popup on every
      // show.
      hide(activity);

      LantanoMediationBannerView lantanoMediationBannerView =
          getLantanoMediationBannerView(activity);

      if (lantanoMediationBannerView == null) {
        lantanoMediationBannerView = new LantanoMediationBannerView(activity);
      }

      // Empties the container and frees the ad view from its old parent before the ad view is
      // added here.
      clearLantanoMediationBannerView(lantanoMediationBannerView);
      lantanoMediationBannerView.add(getViewAd());
      ViewGroup parentView = getParentView(activity);

      int gravity = convertRemoteGravityToNativeGravity(getConfig().get(KEY_GRAVITY));

      // The popup is anchored to the parent view at the configured gravity with no offset. If no
      // parent is found, nothing is shown, but the method still notifies and returns true.
      if (isUnityGameEngine(activity)) { // Unity Case
        if (popupWindow == null) {
          popupWindow = new PopupWindow(lantanoMediationBannerView,
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          popupWindow.setAnimationStyle(android.R.style.Animation);

          if (isImmersiveSticky(activity)) {
            setImmersiveView(popupWindow.getContentView());
          }
        }
        if (parentView != null) {
          popupWindow.showAtLocation(parentView, gravity, 0, 0);
        }
      } else { // Others game engines
        // Full width, wrapped height and the configured gravity; the container is added only if it
        // is not already in the tree, otherwise only its layout params are replaced.
        FrameLayout.LayoutParams layoutParams =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = gravity;

        if (getLantanoMediationBannerView(activity) == null && parentView != null) { // Not added
          parentView.addView(lantanoMediationBannerView, layoutParams);
        } else { // Added
          lantanoMediationBannerView.setLayoutParams(layoutParams);
        }
      }

      final LantanoMediationBannerView finalLantanoMediationBannerView =
          lantanoMediationBannerView;

      // Posted to the view's queue so that the width and height are read after the view has had a
      // chance to lay out, rather than the zero a freshly added view reports.
      lantanoMediationBannerView.post(new Runnable() {
        @Override
        public void run() {
          DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(),
              getExtra(), createInfo(finalLantanoMediationBannerView.getWidth(),
                  finalLantanoMediationBannerView.getHeight()));
        }
      });

      // Sent at once, so the analytics event comes before the posted onShow callback.
      Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra(),
          getCustomAnalyticsParams());

      resume();

      result = true;
    }

    return result;
  }

  /**
   * Unlike show(Activity), this sets the extra even when it returns false, and it notifies
   * synchronously with whatever size the given container has right now.
   */
  @Override
  public boolean show(LantanoMediationBannerView lantanoMediationBannerView, String extra) {
    boolean result;
    setExtra(extra);

    if (getViewAd() != null && isLoaded()) {
      // Clears and pauses the container before refilling it; resume below restarts the ad.
      hide(lantanoMediationBannerView);
      clearLantanoMediationBannerView(lantanoMediationBannerView);

      lantanoMediationBannerView.add(getViewAd());

      DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(),
          getExtra(), createInfo(lantanoMediationBannerView.getWidth(),
              lantanoMediationBannerView.getHeight()));

      Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra(),
          getCustomAnalyticsParams());

      resume();

      result = true;
    } else {
      result = false;
    }

    return result;
  }
}
