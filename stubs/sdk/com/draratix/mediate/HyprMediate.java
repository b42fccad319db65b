package com.draratix.mediate;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.lantano.standin.StandIn;

/**
 * Stand-in for the HyprMediate SDK of the Draratix network (ad service, not rebuilt). Its one ad
 * provider has inventory when the distributor token is valid; a show starts, rewards and finishes
 * at once, after which there is no inventory until the next check. It reports its ad's life
 * through the analytics manager that ships with the project, as the SDK does.
 */
public final class HyprMediate {

    private static final String VERSION = "4.1.0";
    private static final String PLACEMENT = "REWARDED";

    private static final HyprMediate INSTANCE = new HyprMediate();

    /** The ad provider whose ads this stand-in serves. */
    private static final class HyprMXAdapter implements HyprMediateAdapter {
        @Override
        public String version() {
            return VERSION;
        }

        @Override
        public String adProviderSdkVersion() {
            return VERSION;
        }
    }

    private final HyprMediateAdapter adapter = new HyprMXAdapter();
    private HyprMediateListenerWithInit listener;
    private String token;
    private boolean canShowAd;

    private HyprMediate() {
        HyprMediateHelper.getInstance().register(adapter, new HyprMediateAdapterInfo("hyprmx", 1.0));
    }

    public static HyprMediate getInstance() {
        return INSTANCE;
    }

    public String version() {
        return VERSION;
    }

    public void initialize(Activity activity, String distributorToken, String userId, HyprMediateListenerWithInit listener) {
        this.listener = listener;
        this.token = distributorToken;
        HyprMediateHelper.getInstance().start(activity, distributorToken, userId);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                HyprMediate.this.listener.hyprMediateInitializationComplete();
            }
        });
    }

    public void checkInventory() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                HyprMediateAnalyticsManager analytics = HyprMediateAnalyticsManager.getInstance();
                analytics.recordAvailabilityRequested(null, adapter, PLACEMENT);
                // Inventory depends only on the token in this stub, not on an ad server.
                canShowAd = StandIn.valid(token);
                if (canShowAd) {
                    analytics.recordAvailabilityResponseTrue(null, adapter, PLACEMENT);
                }
                listener.hyprMediateCanShowAd(canShowAd);
            }
        });
    }

    public void showAd() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                HyprMediateAnalyticsManager analytics = HyprMediateAnalyticsManager.getInstance();
                if (!canShowAd) {
                    JsonObject error = new JsonObject();
                    error.addProperty("error_type", "noInventory");
                    error.addProperty("error_description", "showAd called with no ad to show");
                    analytics.recordError(error, adapter);
                    listener.hyprMediateErrorOccurred(new HyprMediateError());
                    return;
                }
                canShowAd = false;
                // Start, reward and finish run in one task with a fixed reward, where HyprMediate
                // plays an ad before reporting these.
                HyprUserCapping.recordView();
                analytics.recordAdStarted(null, adapter);
                analytics.recordAdDisplayed(null, adapter);
                listener.hyprMediateStartedDisplaying();
                analytics.recordRewardDelivered(null, adapter);
                listener.hyprMediateRewardDelivered(new HyprMediateReward("coins", 10));
                analytics.recordAdFinished(null, adapter);
                listener.hyprMediateFinishedDisplaying();
            }
        });
    }
}
