package com.inmobi.sdk;

import android.content.Context;
import android.util.Log;

import com.inmobi.signals.b.c;
import com.lantano.standin.StandIn;

import java.util.List;

/**
 * Stand-in for the InMobi SDK's entry point (ad service, not rebuilt): init keeps the account id
 * and the application context, and starts one Wi-Fi signal scan as the SDK does, logging what it
 * delivers.
 */
public final class InMobiSdk {

    private static final String TAG = "InMobiSdk";

    private static String accountId;

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId) {
        InMobiSdk.accountId = accountId;
        com.inmobi.commons.a.a_2.a(context.getApplicationContext());
        c.a(new c.a_2() {
            @Override
            public void a(List<com.inmobi.signals.b.a_2> results) {
                Log.d(TAG, "Wi-Fi scan: " + results.size() + " networks");
            }

            @Override
            public void a() {
                Log.d(TAG, "Wi-Fi scan: no results in time");
            }
        });
    }

    public static String getVersion() {
        // Fixed in this stub, unlike the real SDK, which reports its own build.
        return "6.2.4";
    }

    /** Ads load once init was given a valid account id. */
    public static boolean initialized() {
        return StandIn.valid(accountId);
    }
}
