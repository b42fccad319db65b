package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Model.CBError;
import com.lantano.standin.StandIn;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost SDK's static API (ad service, not rebuilt): ads cache per location
 * when the SDK was started with a valid app id and signature; a show is displayed, dismissed and
 * closed at once, after which the location is no longer cached.
 */
public final class Chartboost {

    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> rewardedVideos = new HashSet<>();
    private static boolean started;
    private static ChartboostDelegate delegate;

    private Chartboost() {
    }

    public static String getSDKVersion() {
        return "6.6.3";
    }

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        started = StandIn.valid(appId) && StandIn.valid(appSignature);
    }

    /**
     * These lifecycle calls do nothing in this stub, while Chartboost acts on them.
     */
    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void cacheInterstitial(final String location) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    interstitials.add(location);
                }
                if (delegate == null) {
                    return;
                }
                if (started) {
                    delegate.didCacheInterstitial(location);
                } else {
                    delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
                }
            }
        });
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static void showInterstitial(final String location) {
        if (!interstitials.remove(location)) {
            return;
        }
        // Display, dismiss and close arrive in one task, where Chartboost waits for the viewer to
        // close the ad.
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.didDisplayInterstitial(location);
                    delegate.didDismissInterstitial(location);
                    delegate.didCloseInterstitial(location);
                }
            }
        });
    }

    public static void cacheRewardedVideo(final String location) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    rewardedVideos.add(location);
                }
                if (delegate == null) {
                    return;
                }
                if (started) {
                    delegate.didCacheRewardedVideo(location);
                } else {
                    delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
                }
            }
        });
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showRewardedVideo(final String location) {
        if (!rewardedVideos.remove(location)) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.didDisplayRewardedVideo(location);
                    // Completion always carries reward 1 here, where Chartboost passes the reward
                    // set for the location.
                    delegate.didCompleteRewardedVideo(location, 1);
                    delegate.didDismissRewardedVideo(location);
                    delegate.didCloseRewardedVideo(location);
                }
            }
        });
    }
}
