/*
 * Hosts a screen for exercising the mediation layer by hand. A caller passes configuration and ad
 * adapters to the static start method, which stores them in static fields and launches the
 * activity; onCreate then passes them to the presenter. The presenter drives the screen back
 * through the Contract methods. Most of them post their work to the main looper, so they can be
 * called from other threads. They write to a console that shows the newest entry first, toggle the
 * init and fetch buttons, and refresh the list of test items. Taps on buttons and list items go
 * straight back to the presenter, and pause and resume are forwarded to the mediation singleton.
 */
package com.lantano.mediationlayer.test.views;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Time;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.R;
import com.lantano.mediationlayer.adapters.BannerMediationAdapter;
import com.lantano.mediationlayer.adapters.InterstitialMediationAdapter;
import com.lantano.mediationlayer.adapters.RewardedMediationAdapter;
import com.lantano.mediationlayer.adapters.VideoMediationAdapter;
import com.lantano.mediationlayer.adapters.models.Mediations;
import com.lantano.mediationlayer.test.adapters.ItemTestAdapter;
import com.lantano.mediationlayer.test.base.BaseActivity;
import com.lantano.mediationlayer.test.models.ItemTest;
import com.lantano.mediationlayer.test.presenters.LantanoMediationTestActivityPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class LantanoMediationTestActivityView extends BaseActivity<LantanoMediationTestActivityPresenter, LantanoMediationTestActivityPresenter.Contract> implements LantanoMediationTestActivityPresenter.Contract {

    /* Constants */

    public static final boolean DEFAULT_TEST_AUTO_START = true;
    public static final boolean DEFAULT_TEST_AUTO_FETCH = false;

    /**
     * Cap on console text length, half of Integer.MAX_VALUE (1073741823 chars). Once the text
     * grows past it, logToConsole cuts it back to this many characters before adding the new
     * entry.
     */
    private static final int MAX_TEXTVIEW_LENGTH = Integer.MAX_VALUE / 2;
    /**
     * Static, so one counter is shared by every instance of this activity. It counts outstanding
     * disable requests from setFetchEnabled, and the fetch controls come back only after each
     * disable has been matched by an enable.
     */
    private static final AtomicInteger buttonEnabledCounter = new AtomicInteger();

    /* Configuration Variables */

    private static String appId;
    /**
     * These fields and the adapter fields below are written by start and read in onCreate. Being
     * static, they keep whatever was last passed to start, and stay null or false if the activity
     * is launched in a process where start has not run.
     */
    private static boolean autoStart;
    private static boolean autoFetch;

    /* Mediation Variables */

    private static Mediations remoteMediations;
    private static BannerMediationAdapter bannerMediationAdapter;
    private static InterstitialMediationAdapter interstitialMediationAdapter;
    private static VideoMediationAdapter videoMediationAdapter;
    private static RewardedMediationAdapter rewardedMediationAdapter;

    /* Private Variables */

    private final Handler UIHandler = new Handler(Looper.getMainLooper());
    private Button buttonInit;
    private Button buttonFetch;
    private ProgressBar progressBarFetch;
    private ScrollView scrollConsole;
    private TextView textConsole;
    private ItemTestAdapter adapter;
    private TextView textTitle;

    /* Callbacks */

    private final ItemTestAdapter.OnItemClickListener onItemClickListener = new ItemTestAdapter.OnItemClickListener() {

        @Override
        public void onFetchClick(int itemPosition, boolean isPremiumNetwork) {
            // Both callbacks pass the item position and network flag to the presenter, along with
            // this activity as its Contract.
            getPresenter().onMediationFetchClick(LantanoMediationTestActivityView.this, itemPosition, isPremiumNetwork);
        }

        @Override
        public void onNetworkClick(int itemPosition, int type, boolean isPremiumNetwork) {
            getPresenter().onMediationClick(LantanoMediationTestActivityView.this, itemPosition, type, isPremiumNetwork);
        }
    };

    /* Methods */

    private String getConsoleTime() {
        Time time = new Time();
        time.setToNow();

        // %k gives the 24-hour hour padded with a space instead of a zero, so 9:05:07 in the
        // morning reads " 9:05:07".
        return time.format("%k:%M:%S");
    }

    private int getOrientation() {

        // Locks the screen to the orientation it was opened in. The sensor variant still lets it
        // flip 180 degrees, but it never rotates between portrait and landscape.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    private void initializeViews() {

        textTitle = findViewById(R.id.text_title);
        buttonInit = findViewById(R.id.button_init);
        buttonFetch = findViewById(R.id.button_fetch);
        progressBarFetch = findViewById(R.id.progressbar_fetch);
        final Button buttonUp = findViewById(R.id.button_up);
        final Button buttonClear = findViewById(R.id.button_clear);
        scrollConsole = findViewById(R.id.scroll_console);
        textConsole = findViewById(R.id.text_console);
        final ListView listView = findViewById(R.id.listView);

        // Long-pressing the title re-enables the fetch button directly, without touching
        // buttonEnabledCounter, the progress bar or whether the items can fetch.
        textTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                buttonFetch.setEnabled(true);
                return true;
            }
        });

        buttonInit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().initMediation(LantanoMediationTestActivityView.this);
            }
        });

        buttonFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fetch call is posted instead of run inline, so it runs in a later
                // main-looper message, after this click handler has returned.
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().initFetching(LantanoMediationTestActivityView.this);
                    }
                });
            }
        });

        buttonUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollConsole.scrollTo(0, 0);
            }
        });

        buttonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textConsole.setText("");
            }
        });

        // Lets the console text scroll on its own, in addition to the enclosing ScrollView.
        textConsole.setMovementMethod(new ScrollingMovementMethod());

        // The adapter starts with an empty list; rows arrive only through updateList.
        adapter = new ItemTestAdapter(this, new ArrayList<ItemTest>(), onItemClickListener);
        listView.setAdapter(adapter);
    }

    /**
     * Starts the mediation test activity with a custom configuration
     * @param activity Caller Activity
     * @param appId App ID
     * @param autoStart Auto Initialization
     * @param autoFetch Auto Fetching
     * @param remoteMediations Remote Mediations
     * @param bannerMediationAdapter Banner Adapter
     * @param interstitialMediationAdapter Interstitial Adapter
     * @param videoMediationAdapter Video Adapter
     * @param rewardedMediationAdapter Rewarded Adapter
     */
    public static void start(final Activity activity, final String appId,
                             final boolean autoStart, final boolean autoFetch,
                             final Mediations remoteMediations,
                             final BannerMediationAdapter bannerMediationAdapter,
                             final InterstitialMediationAdapter interstitialMediationAdapter,
                             final VideoMediationAdapter videoMediationAdapter,
                             final RewardedMediationAdapter rewardedMediationAdapter) {

        LantanoMediationTestActivityView.appId = appId;
        LantanoMediationTestActivityView.autoStart = autoStart;
        LantanoMediationTestActivityView.autoFetch = autoFetch;
        LantanoMediationTestActivityView.remoteMediations = remoteMediations;
        LantanoMediationTestActivityView.bannerMediationAdapter = bannerMediationAdapter;
        LantanoMediationTestActivityView.interstitialMediationAdapter = interstitialMediationAdapter;
        LantanoMediationTestActivityView.videoMediationAdapter = videoMediationAdapter;
        LantanoMediationTestActivityView.rewardedMediationAdapter = rewardedMediationAdapter;

        // The intent carries no extras. All configuration travels through the static fields set
        // above, which is why they are assigned before startActivity.
        final Intent intent = new Intent(activity, LantanoMediationTestActivityView.class);

        activity.startActivity(intent);
    }

    /* Super Methods */

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test;
    }

    @Override
    public void logToConsole(final String text, final boolean showTime) {

        // Posted so the presenter can log from any thread, since a TextView may only be touched on
        // the main thread.
        UIHandler.post(new Runnable() {
            @Override
            public void run() {

                // New entries are added at the top, so cutting the tail drops the oldest text.
                if (textConsole.getText().length() > MAX_TEXTVIEW_LENGTH) {
                    textConsole.setText(textConsole.getText().subSequence(0, MAX_TEXTVIEW_LENGTH));
                }

                // The newest entry goes on top, followed by a blank line. For example, if the
                // console holds "A" and "B" is logged with showTime true at 14:05:09, the console
                // becomes "14:05:09: B\n\nA".
                textConsole.setText(String.format("%s%s\n\n%s",
                        showTime ? getConsoleTime() + ": " : "",
                        text,
                        textConsole.getText()));
            }
        });
    }

    /**
     * Views are bound before the presenter gets the static configuration and is told the view is
     * ready, because the presenter's Contract callbacks write to those views.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Set Orientation
        setRequestedOrientation(getOrientation());

        // Initialize Views
        initializeViews();

        // Presenter Initialization
        getPresenter().setUp(
                appId, autoStart, autoFetch,
                remoteMediations, bannerMediationAdapter,
                interstitialMediationAdapter, videoMediationAdapter,
                rewardedMediationAdapter);

        // Initial Setup
        getPresenter().onViewReady(this);
    }

    @Override
    public void onInitialized(boolean success) {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                // The success flag is not read; auto-fetching is handed to the presenter whether
                // or not initialization succeeded.
                getPresenter().initAutoFetching(LantanoMediationTestActivityView.this);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Forwards the activity's pause to the mediation singleton; onResume below forwards resume
        // the same way.
        LantanoMediation.INSTANCE.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        LantanoMediation.INSTANCE.resume();
    }

    @Override
    public void setFetchEnabled(final boolean enabled) {

        UIHandler.post(new Runnable() {
            @Override
            public void run() {

                // Only the first disable (counter from 0 to 1) turns off the fetch controls and
                // shows the progress bar. Only the enable that brings the counter back to 0
                // restores them. With two fetches running, the counter reaches 2; the first enable
                // drops it to 1 and changes nothing, and the second restores the UI.
                if (!enabled && buttonEnabledCounter.incrementAndGet() == 1) {
                    buttonFetch.setEnabled(false);
                    adapter.setItemFetchable(false);
                    progressBarFetch.setVisibility(View.VISIBLE);
                } else if (enabled && buttonEnabledCounter.decrementAndGet() == 0) {
                    buttonFetch.setEnabled(true);
                    adapter.setItemFetchable(true);
                    progressBarFetch.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void setFetchVisibility(final int visibility) {

        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                buttonFetch.setVisibility(visibility);
            }
        });
    }

    @Override
    public void setInitVisibility(final int visibility) {

        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                buttonInit.setVisibility(visibility);
            }
        });
    }

    /**
     * Unlike most other Contract methods, this one is not posted, so it must be called on the main
     * thread.
     */
    @Override
    public void setTitle(String title) {
        textTitle.setText(title);
    }

    @Override
    public void updateList(final List<ItemTest> list) {

        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                // Replaces the rows shown by the adapter, on the main thread.
                adapter.update(list);
            }
        });
    }
}
