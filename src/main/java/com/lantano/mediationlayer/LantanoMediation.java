/*
 * Runs an ad mediation SDK as one process-wide object. init checks its arguments, starts
 * analytics, then loads the mediation configuration on a worker thread. It gives each of the four
 * ad-type adapters its classes, entries and rnd value, then posts the adapters' init to the main
 * looper. The initialized and initializing flags are shared between caller and worker threads, and
 * they gate init and most public fetch, show, hide and load-state calls. A show that returns false
 * triggers a retry of the same adapter when autoFetch is on, and showVideo goes through the
 * interstitial path when the configuration is mixed.
 */
package com.lantano.mediationlayer;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import com.lantano.mediationlayer.adapters.BannerMediationAdapter;
import com.lantano.mediationlayer.adapters.InterstitialMediationAdapter;
import com.lantano.mediationlayer.adapters.RewardedMediationAdapter;
import com.lantano.mediationlayer.adapters.VideoMediationAdapter;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.models.Mediations;
import com.lantano.mediationlayer.adapters.models.Rnd;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.delegates.LantanoMediationListener;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.base.ClazzesMediation;
import com.lantano.mediationlayer.network.Request;
import com.lantano.mediationlayer.test.views.LantanoMediationTestActivityView;
import com.lantano.mediationlayer.utils.Logger;
import com.lantano.mediationlayer.utils.PreConditions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * As an enum constant, INSTANCE is created once when the class initializes, so every caller shares
 * the same adapters, flags and configuration.
 */
public enum LantanoMediation {
    INSTANCE;

    /**
     * The same constant is returned by getVersion and passed to Request.getMediations with each
     * configuration request.
     */
    private static final String VERSION = "v1.14.1";
    private static final boolean DEFAULT_AUTOFETCH = true;

    // Models
    private volatile Mediations remoteMediations = new Mediations();

    // Adapters
    private final BannerMediationAdapter bannerMediationAdapter = new BannerMediationAdapter();
    private final InterstitialMediationAdapter interstitialMediationAdapter = new InterstitialMediationAdapter();
    private final RewardedMediationAdapter rewardedMediationAdapter = new RewardedMediationAdapter();
    private final VideoMediationAdapter videoMediationAdapter = new VideoMediationAdapter();
    /**
     * Holds the same four adapter objects as the fields, in the order banner, interstitial,
     * rewarded, video; initRemoteMediations, pause and resume walk this array, so an adapter left
     * out of it gets none of those calls.
     */
    private final MediationAdapter[] mediationAdapters = new MediationAdapter[] {bannerMediationAdapter, interstitialMediationAdapter, rewardedMediationAdapter, videoMediationAdapter};

    // General variables
    private volatile boolean initialized = false;
    /**
     * Set on the calling thread in init and cleared by the worker; together with initialized it
     * stops init from starting a second request while one is running, and volatile makes the
     * worker's writes visible to other threads.
     */
    private volatile boolean initializing = false;
    /**
     * Read by every show method, including Runnables that run on the UI thread; it decides whether
     * a failed show is followed by a retry.
     */
    private boolean autoFetch = DEFAULT_AUTOFETCH;

    //
    // Initialization
    //

    private void getRemoteMediations(final Activity activity, final String appId) {
        // Each accepted init call starts one new thread, so the mediation request and adapter
        // setup run off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // isMock() returns false, so the request gets an empty string here; only in
                    // mock mode is the fixture text from the assets passed instead.
                    String json = isMock() ? mockResponse(activity) : "";
                    // The field is replaced only after the request returns, so a throwing request
                    // leaves the previous Mediations object in place.
                    remoteMediations = Request.getMediations(appId, VERSION, json);

                    // Setup happens before initialized becomes true, so a public call that sees
                    // the flag set finds the adapters already configured.
                    setUpRemoteMediations();

                    // Set before the adapters' init is posted, so listeners told of it there can
                    // use the SDK at once.
                    initialized = true;

                    // The adapters' init takes the Activity and is posted to the main looper,
                    // while setup above stays on the worker thread. Listeners hear of the init on
                    // the main thread just before the adapters start loading, so onInit comes
                    // before any load.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            DelegateManager.INSTANCE.notifyOnInit(true);
                            initRemoteMediations(activity);
                        }
                    });
                } catch (IOException e) {
                    // On IOException, listeners get notifyOnInit(false) from this thread,
                    // remoteMediations keeps its previous value, and a later init() call will try
                    // again.
                    initialized = false;
                }

                // Cleared on both the success and the IOException path, after the main-thread
                // Runnable has been posted on success.
                initializing = false;
                Logger.INSTANCE.D("Init:", initialized);
                // On success initialized is already true here, so this notice only fires on
                // failure and comes from the worker thread, while the success notice comes from
                // the posted Runnable on the main thread.
                if (!initialized) {
                    DelegateManager.INSTANCE.notifyOnInit(false);
                }
            }
        }).start();
    }

    /**
     * Only called from the Runnable posted to the main looper, so each adapter's init runs on the
     * main thread with the Activity given to init.
     */
    private void initRemoteMediations(Activity activity) {
        for (MediationAdapter mediationAdapter : mediationAdapters) {
            mediationAdapter.init(activity);
        }
    }

    /**
     * adType only feeds the log line; which retry happens depends only on the adapter passed in.
     */
    private void internalFetch(MediationAdapter mediationAdapter, MediationType adType, Activity activity) {
        Logger.INSTANCE.d("Fetching " + adType);
        mediationAdapter.retry(activity);
    }

    //
    // Mock
    //

    static boolean isMock() {
        return false;
    }

    /**
     * Reads assets/response.fixture line by line. readLine drops line terminators and lines are
     * joined with no separator, so a file holding "a" and "b" on two lines yields "ab". A failed
     * open or read becomes an IllegalStateException, and the reader is closed in finally with
     * close errors ignored.
     */
    static String mockResponse(Activity activity) {
        BufferedReader bufferedReader = null;

        String json;

        try {
            AssetManager assetManager = activity.getAssets();
            InputStream inputStream = assetManager.open("response.fixture");

            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }

            json = stringBuilder.toString();
        } catch (IOException e) {
            throw new IllegalStateException("Missing assets/response.fixture");
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    // Do nothing
                }
            }
        }

        return json;
    }

    /*
     * Setup
     */

    private void setUpRemoteMediations() {
        // mixed changes only the interstitial setup: when true it gets getInterVideoClazzes and
        // rnd.getInterVideoRnd, but still the interstitial entries from the configuration. The
        // banner, rewarded and video adapters are set up the same way either way.
        boolean mixed = remoteMediations.isMixed();
        Rnd rnd = remoteMediations.getRnd();

        bannerMediationAdapter.setUp(ClazzesMediation.getBannerClazzes(),
                remoteMediations.getMediationBanners(),
                rnd.getBannerRnd()
        );

        interstitialMediationAdapter.setUp(mixed ? ClazzesMediation.getInterVideoClazzes() : ClazzesMediation.getInterstitialClazzes(),
                remoteMediations.getMediationInterstitials(),
                mixed ? rnd.getInterVideoRnd() : rnd.getInterstitialRnd()
        );

        rewardedMediationAdapter.setUp(ClazzesMediation.getRewardedClazzes(),
                remoteMediations.getMediationRewardedVideos(),
                rnd.getRewardedRnd()
        );

        videoMediationAdapter.setUp(ClazzesMediation.getVideoClazzes(),
                remoteMediations.getMediationVideos(),
                rnd.getVideoRnd()
        );
    }

    //
    // API
    //

    /**
     * Adds a callback listener
     *
     * @param listener Listener implementing LantanoMediationListener
     */
    public void addListener(LantanoMediationListener listener) {
        DelegateManager.INSTANCE.addListener(listener);
    }

    public void clearListener() {
        DelegateManager.INSTANCE.clearListener();
    }

    //
    // Fetch all ad types
    //

    /**
     * Retry all ads that are not loaded
     *
     * @param activity インスタンスのアクティビティ
     */
    public void fetch(Activity activity) {
        // When checkInitialized returns false nothing is retried. Otherwise the four types are
        // retried in turn through the single-type fetch, which checks the flag again.
        if (PreConditions.checkInitialized(initialized)) {
            fetch(activity, MediationType.BANNER);
            fetch(activity, MediationType.INTERSTITIAL);
            fetch(activity, MediationType.REWARDED_VIDEO);
            fetch(activity, MediationType.VIDEO);
        }
    }

    //
    // Fetch
    //

    /**
     * Retry ad if was not loaded
     *
     * @param activity インスタンスのアクティビティ
     * @param adType Ad Type to fetch
     */
    public void fetch(Activity activity, MediationType adType) {
        if (PreConditions.checkInitialized(initialized)) {
            // A null adType makes the switch throw a NullPointerException, and any enum value not
            // listed does nothing.
            switch (adType) {
                case BANNER:
                    internalFetch(bannerMediationAdapter, MediationType.BANNER, activity);
                    break;
                case INTERSTITIAL:
                    internalFetch(interstitialMediationAdapter, MediationType.INTERSTITIAL, activity);
                    break;
                case VIDEO:
                    internalFetch(videoMediationAdapter, MediationType.VIDEO, activity);
                    break;
                case REWARDED_VIDEO:
                    internalFetch(rewardedMediationAdapter, MediationType.REWARDED_VIDEO, activity);
                    break;
            }
        }
    }

    /**
     * LantanoAdsのバージョン
     *
     * @return LantanoAds SDKバージョン
     */
    public String getVersion() {
        return VERSION;
    }

    /**
     * 非表示にするアクティビティ
     *
     * @param activity インスタンスのアクティビティ
     */
    public void hideBanner(final Activity activity) {
        if (PreConditions.checkInitialized(initialized)) {
            PreConditions.check(activity);
            // runOnUiThread runs the Runnable at once when already on the UI thread and posts it
            // otherwise, so the adapter's hide always happens on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerMediationAdapter.hide(activity);
                }
            });
        }
    }

    /**
     * 非表示にするビュー
     *
     * @param lantanoMediationBannerView 添付ビュー
     */
    public void hideBanner(final LantanoMediationBannerView lantanoMediationBannerView) {
        if (PreConditions.checkInitialized(initialized)) {
            PreConditions.check(lantanoMediationBannerView);
            // Queued on the view's message queue, so the hide runs on the UI thread in order with
            // other work posted to that view.
            lantanoMediationBannerView.post(new Runnable() {
                @Override
                public void run() {
                    bannerMediationAdapter.hide(lantanoMediationBannerView);
                }
            });
        }
    }

    //
    // Init
    //

    /**
     * 初期化
     * <p>
     * Initializes sdk and loads the remote mediations
     *
     * @param activity mediation loader activity
     * @param appId    app id
     */
    public void init(Activity activity, String appId) {
        // initialized only turns true once the worker thread finishes; a second call made while
        // a request is still pending is ignored.
        if (!initialized && !initializing) {
            // initializing is set only after these checks and the analytics init, just before the
            // worker thread starts.
            PreConditions.check(activity);
            PreConditions.checkAppId(appId);
            PreConditions.checkMandatoryMediation();
            Analytics.INSTANCE.init(activity.getApplicationContext(), appId);
            initializing = true;
            getRemoteMediations(activity, appId);
        } else {
            Logger.INSTANCE.D("LantanoMediation is already initialized");
        }
    }

    /**
     * テスト用ビューを始める
     *
     * @param activity インスタンスのアクティビティ
     * @param appId    app id
     */
    public void initTest(Activity activity, String appId) {
        // Passes whatever remoteMediations holds now, which is the empty Mediations built at field
        // init if no request has finished yet. Uses autoStart true and autoFetch false, and passes
        // the adapters in the order banner, interstitial, video, rewarded.
        LantanoMediationTestActivityView.start(activity,
                appId,
                true,
                false,
                remoteMediations,
                bannerMediationAdapter,
                interstitialMediationAdapter,
                videoMediationAdapter,
                rewardedMediationAdapter
        );
    }

    /**
     * テスト用ビューを始める
     *
     * @param activity インスタンスのアクティビティ
     * @param appId     app id
     * @param autoStart 自動で初期化する
     */
    public void initTest(Activity activity, String appId, boolean autoStart) {
        // Same as the two-argument form except that autoStart comes from the caller; autoFetch is
        // still false.
        LantanoMediationTestActivityView.start(activity,
                appId,
                autoStart,
                false,
                remoteMediations,
                bannerMediationAdapter,
                interstitialMediationAdapter,
                videoMediationAdapter,
                rewardedMediationAdapter
        );
    }

    /**
     * テスト用ビューを始める
     *
     * @param activity  インスタンスのアクティビティ
     * @param appId     app id
     * @param autoStart 自動で初期化する
     * @param autoFetch 自動でフェッチする
     */
    public void initTest(Activity activity, String appId, boolean autoStart, boolean autoFetch) {
        // The autoFetch argument goes only to the test view and does not change this object's
        // autoFetch field.
        LantanoMediationTestActivityView.start(activity,
                appId,
                autoStart,
                autoFetch,
                remoteMediations,
                bannerMediationAdapter,
                interstitialMediationAdapter,
                videoMediationAdapter,
                rewardedMediationAdapter
        );
    }

    //
    // Is loaded
    //

    /**
     * 該当の種類は読み込まれたか
     *
     * @param adType 該当の種類
     * @return 読み込まれたらtrueと読み込まれてないらfalse
     */
    public boolean isAdTypeLoaded(MediationType adType) {
        // Stays false when the SDK is not initialized or when adType matches no case.
        boolean isLoaded = false;

        if (PreConditions.checkInitialized(initialized)) {
            switch (adType) {
                case BANNER:
                    isLoaded = bannerMediationAdapter.isLoaded();
                    break;
                case INTERSTITIAL:
                    isLoaded = interstitialMediationAdapter.isLoaded();
                    break;
                case VIDEO:
                    isLoaded = videoMediationAdapter.isLoaded();
                    break;
                case REWARDED_VIDEO:
                    isLoaded = rewardedMediationAdapter.isLoaded();
                    break;
            }
        }

        return isLoaded;
    }

    /**
     * サービスが初期化されたか
     *
     * @return サービスが初期化されたらtrueと初期化されてないらfalse
     */
    public boolean isInitialized() {
        // Becomes true only after the worker has set up the adapters. Nothing in this class sets
        // it back to false afterwards, because init returns early once it is true.
        return initialized;
    }

    //
    // Activity Lifecycle
    //

    /**
     * ポズーする
     */
    public void pause() {
        // pause and resume are not gated on initialized, so they reach the adapters even before
        // setUp has run.
        for (MediationAdapter mediationAdapter : mediationAdapters) {
            mediationAdapter.pause();
        }
    }

    /**
     * コールバックリスナーを解除
     *
     * @param listener コールバックリスナー
     */
    public void removeListener(LantanoMediationListener listener) {
        DelegateManager.INSTANCE.removeListener(listener);
    }

    /**
     * レジュームする
     */
    public void resume() {
        for (MediationAdapter mediationAdapter : mediationAdapters) {
            mediationAdapter.resume();
        }
    }

    //
    // AutoFetch
    //

    /**
     * オートロード
     * <p>
     * Determines if the sdk auto fetches an ad if it could not be shown
     *
     * @param autoFetch if the autofetch shoud be enabled or disabled
     */
    public void setAutoFetch(boolean autoFetch) {
        // Takes effect for later show calls only; a retry already decided is not affected.
        this.autoFetch = autoFetch;
    }

    //
    // Log
    //

    /**
     * ログ
     *
     * @param logging ログのフラグ
     */
    public void setLogging(boolean logging) {
        Logger.INSTANCE.setLogging(logging);
    }

    //
    // Show Ad Type
    //

    /**
     * バナーを見せる
     *
     * @param activity 表示するアクティビから捕り出し来てます
     * @param extra    余計パラメータ
     */
    public void showBanner(final Activity activity, final String extra) {
        if (PreConditions.checkInitialized(initialized)) {
            PreConditions.check(activity);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The extra is checked inside the Runnable, so the check runs on the UI thread
                    // just before the show.
                    String finalExtra = PreConditions.checkExtra(extra);

                    // The && means a retry happens only when show returns false and autoFetch is
                    // true. For example, a failed show with autoFetch false leaves the banner
                    // adapter untouched.
                    if (!bannerMediationAdapter.show(activity, finalExtra) && autoFetch) {
                        internalFetch(bannerMediationAdapter, MediationType.BANNER, activity);
                    }
                }
            });
        }
    }

    /**
     * バナーを見せる
     *
     * @param lantanoMediationBannerView バナーを添付するビュー
     * @param extra                     余計パラメータ
     */
    public void showBanner(final LantanoMediationBannerView lantanoMediationBannerView, final String extra) {
        if (PreConditions.checkInitialized(initialized)) {
            PreConditions.check(lantanoMediationBannerView);
            lantanoMediationBannerView.post(new Runnable() {
                @Override
                public void run() {
                    String finalExtra = PreConditions.checkExtra(extra);

                    if (!bannerMediationAdapter.show(lantanoMediationBannerView, finalExtra) && autoFetch) {
                        // The view must have been created with an Activity as its context, because
                        // getContext() is cast to Activity to pass to the retry.
                        internalFetch(bannerMediationAdapter, MediationType.BANNER, (Activity) lantanoMediationBannerView.getContext());
                    }
                }
            });
        }
    }

    /**
     * 挿入を見せる
     *
     * @param activity 表示するアクティビから捕り出し来てます
     * @param extra    余計パラメータ
     */
    public void showInterstitial(final Activity activity, final String extra) {
        if (PreConditions.checkInitialized(initialized)) {
            PreConditions.check(activity);

            // Unlike the banner methods, the interstitial show runs on the caller's thread with no
            // hop to the UI thread.
            String finalExtra = PreConditions.checkExtra(extra);

            if (!interstitialMediationAdapter.show(activity, finalExtra) && autoFetch) {
                internalFetch(interstitialMediationAdapter, MediationType.INTERSTITIAL, activity);
            }
        }
    }

    /**
     * ビデオを報酬する
     *
     * @param activity 表示するアクティビから捕り出し来てます
     * @param extra    余計パラメータ
     */
    public void showRewardedVideo(final Activity activity, final String extra) {
        if (PreConditions.checkInitialized(initialized)) {
            PreConditions.check(activity);

            String finalExtra = PreConditions.checkExtra(extra);

            // Try to show the rewarded video
            if (!rewardedMediationAdapter.show(activity, finalExtra) && autoFetch) {
                // If not shown, prepare the rewarded video
                internalFetch(rewardedMediationAdapter, MediationType.REWARDED_VIDEO, activity);
            }
        }
    }

    /**
     * ビデオを見せる
     *
     * @param activity 表示するアクティビから捕り出し来てます
     * @param extra    余計パラメータ
     */
    public void showVideo(final Activity activity, final String extra) {
        if (PreConditions.checkInitialized(initialized)) {
            PreConditions.check(activity);

            String finalExtra = PreConditions.checkExtra(extra);

            // With a mixed configuration a video request is served by showInterstitial, which
            // checks initialization and the extra again and, on failure, retries the interstitial
            // adapter rather than the video one.
            boolean mixed = remoteMediations.isMixed();
            if (mixed) {
                showInterstitial(activity, finalExtra);
            } else {
                if (!videoMediationAdapter.show(activity, finalExtra) && autoFetch) {
                    internalFetch(videoMediationAdapter, MediationType.VIDEO, activity);
                }
            }
        }
    }
}
