/*
 * Drives a test screen that lists each mediation from MediationNames with its version, dependency
 * check, dashboard config, per-format support and load state, and lets the user fetch and show
 * ads. setUp must run before onViewReady, because the list-building and fetching paths read the
 * four adapters and remoteMediations without null checks. bind registers a listener on
 * LantanoMediation.INSTANCE, forces logging on and routes Logger output to the view's console;
 * unbind undoes each of these. createList builds one non-premium row per name, fillListWithPremium
 * appends premium rows once init has succeeded, and updateLoaded rewrites every row from adapter
 * state after loads. Fetching walks each adapter's items in order, starting the next item only
 * after the current one is loaded or reports onLoad.
 */
package com.lantano.mediationlayer.test.presenters;

import android.app.Activity;
import android.view.View;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.adapters.BannerMediationAdapter;
import com.lantano.mediationlayer.adapters.InterstitialMediationAdapter;
import com.lantano.mediationlayer.adapters.RewardedMediationAdapter;
import com.lantano.mediationlayer.adapters.VideoMediationAdapter;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.adapters.models.Mediations;
import com.lantano.mediationlayer.delegates.LantanoMediationListener;
import com.lantano.mediationlayer.mediation.BannerMediation;
import com.lantano.mediationlayer.mediation.base.Mediation;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.test.ReflectionTest;
import com.lantano.mediationlayer.test.adapters.ItemTestAdapter;
import com.lantano.mediationlayer.test.base.BasePresenter;
import com.lantano.mediationlayer.test.base.BaseView;
import com.lantano.mediationlayer.test.models.ItemTest;
import com.lantano.mediationlayer.test.models.ItemTestBuilder;
import com.lantano.mediationlayer.utils.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LantanoMediationTestActivityPresenter extends BasePresenter<LantanoMediationTestActivityPresenter.Contract> {

    /**
     * Implemented by the bound view; createItemTest casts getView() to Activity, so an
     * implementation that is not an Activity fails there with a ClassCastException.
     */
    public interface Contract extends BaseView {
        void setTitle(String title);
        void updateList(List<ItemTest> list);
        void onInitialized(boolean success);
        void setInitVisibility(int visibility);
        void setFetchVisibility(int visibility);
        void setFetchEnabled(boolean isEnabled);
        void logToConsole(String message, boolean showTime);
    }

    /**
     * Logger's logging flag as read in bind, before it is forced on; unbind puts it back.
     */
    private boolean logging;
    private String appId;
    private boolean autoStart;
    private boolean autoFetch;
    /**
     * Last "Load:" message logged by internalFetching, used to drop an identical message that
     * directly follows it.
     */
    private String lastLog = "";
    /**
     * Starts as the value from setUp and may be replaced in checkIfHasDashboardInfo by the
     * instance held inside LantanoMediation.INSTANCE.
     */
    private Mediations remoteMediations;
    /**
     * One list instance is kept for the presenter's lifetime and handed to the view on every
     * update, so it is cleared, sorted and mutated in place rather than replaced.
     */
    private final List<ItemTest> list = new ArrayList<>();
    private BannerMediationAdapter bannerMediationAdapter;
    private InterstitialMediationAdapter interstitialMediationAdapter;
    private VideoMediationAdapter videoMediationAdapter;
    private RewardedMediationAdapter rewardedMediationAdapter;

    /**
     * On success, swaps the init control for the fetch control, adds premium rows and refreshes
     * load state; a failed init does nothing, so the init control stays visible. With autoFetch
     * the listener removes itself, so later onMediationTypeLoad events no longer refresh the list
     * and refreshes come only from the fetch paths calling updateLoaded.
     */
    private final LantanoMediationListener lantanoMediationListener = new LantanoMediationListener() {
        @Override
        public void onInit(boolean success) {
            if (success) {
                getView().setInitVisibility(View.GONE);
                getView().setFetchVisibility(View.VISIBLE);
                fillListWithPremium();
                updateLoaded();
                if (autoFetch) {
                    LantanoMediation.INSTANCE.removeListener(lantanoMediationListener);
                }
                getView().onInitialized(success);
            }
        }

        @Override
        public void onMediationTypeLoad(MediationType type) {
            updateLoaded();
        }
    };

    /**
     * Forwards every Logger.d message to the view's console with the time shown; it is installed
     * in bind and cleared in unbind.
     */
    private final Logger.LoggerDelegate debugLogListener = new Logger.LoggerDelegate() {
        @Override
        public void d(String message) {
            getView().logToConsole(message, true);
        }
    };

    /**
     * Rebuilds the list from scratch with one non-premium row per mediation name, then sorts by
     * ItemTest's own ordering before showing it.
     */
    private void createList() {
        list.clear();

        for (int name : MediationNames.getMediationNames()) {
            list.add(createItemTest(name, false));
        }

        Collections.sort(list);
        getView().updateList(list);
    }

    /**
     * Appends to the rows from createList without clearing them, adding one premium row for each
     * name that has at least one premium mediation in any of the four adapters.
     */
    private void fillListWithPremium() {
        List<Mediation> premiumMediations = new ArrayList<>();
        premiumMediations.addAll(bannerMediationAdapter.getItems());
        premiumMediations.addAll(interstitialMediationAdapter.getItems());
        premiumMediations.addAll(videoMediationAdapter.getItems());
        premiumMediations.addAll(rewardedMediationAdapter.getItems());

        // Walks names in MediationNames order; the break stops after the first premium match, so a
        // name with a premium banner and a premium video still gets a single premium row.
        for (int name : MediationNames.getMediationNames()) {
            for (Mediation m : premiumMediations) {
                if (m.getName() == name && m.isPremium()) {
                    list.add(createItemTest(name, true));
                    break;
                }
            }
        }

        Collections.sort(list);
        getView().updateList(list);
    }

    /**
     * Version and availability come from ReflectionTest on the name's main class; each has and
     * loaded flag is matched on both the name and this row's premium flag.
     */
    private ItemTest createItemTest(int name, boolean premium) {
        return new ItemTestBuilder()
                .setName(name)
                .setHumanReadableName(MediationNames.convertMediationIntToStringName(name))
                .setVersion(ReflectionTest.getVersionFromClass(MediationNames.convertMediationIntToClassMain(name),
                        ((Activity) getView()).getApplicationContext()))
                .setAvailable(ReflectionTest.getHasDependenciesFromClass(MediationNames.convertMediationIntToClassMain(name)))
                .setHasDashboardInfo(checkIfHasDashboardInfo(name))
                .setPremium(premium)
                .setHasBanner(isContains(bannerMediationAdapter, name, premium))
                .setHasInterstitial(isContains(interstitialMediationAdapter, name, premium))
                .setHasVideo(isContains(videoMediationAdapter, name, premium))
                .setHasRewarded(isContains(rewardedMediationAdapter, name, premium))
                .setLoadedBanner(isLoaded(bannerMediationAdapter, name, premium))
                .setLoadedInterstitial(isLoaded(interstitialMediationAdapter, name, premium))
                .setLoadedVideo(isLoaded(videoMediationAdapter, name, premium))
                .setLoadedRewarded(isLoaded(rewardedMediationAdapter, name, premium))
                .createItemTest();
    }

    /**
     * Returns true when any Config in the four remote lists carries this name; since updateLoaded
     * calls it once per row, the combined list is rebuilt on each call.
     */
    private boolean checkIfHasDashboardInfo(int name) {

        boolean result = false;
        List<Config> remoteList = getAllRemoteMediations();

        // An empty local config is replaced by the one held by LantanoMediation.INSTANCE. The
        // re-read runs on every call while the list stays empty.
        if (remoteList.size() == 0) {
            // If the field is missing or unreadable, the exception is swallowed, the list stays
            // empty and the result is false.
            try {
                LantanoMediation obj = LantanoMediation.INSTANCE;
                Field field = obj.getClass().getDeclaredField("remoteMediations");
                field.setAccessible(true);

                remoteMediations = (Mediations) field.get(obj);
                remoteList = getAllRemoteMediations();
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
            }
        }

        for (Config config : remoteList) {
            if (config.getName() == name) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Concatenates the banner, interstitial, video and rewarded configs in that order;
     * remoteMediations must be non-null here.
     */
    private List<Config> getAllRemoteMediations() {
        List<Config> remoteList = new ArrayList<>();
        remoteList.addAll(remoteMediations.getMediationBanners());
        remoteList.addAll(remoteMediations.getMediationInterstitials());
        remoteList.addAll(remoteMediations.getMediationVideos());
        remoteList.addAll(remoteMediations.getMediationRewardedVideos());
        return remoteList;
    }

    /**
     * Needs an exact premium match: a name present only as a premium entry yields false for its
     * non-premium row, and the reverse also holds.
     */
    private <MEDIATION extends Mediation> boolean isContains(MediationAdapter<MEDIATION> mediationAdapter, int name, boolean premium) {
        boolean result = false;
        List<MEDIATION> mediations = mediationAdapter.getItems();
        for (MEDIATION mediation : mediations) {
            if (mediation.getName() == name && mediation.isPremium() == premium) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Reports the load state of the first item matching name and premium flag, or false if none
     * matches. For example, with items (name 2, premium, loaded) and (name 2, non-premium, not
     * loaded), the non-premium row for 2 gets false.
     */
    private <MEDIATION extends Mediation> boolean isLoaded(MediationAdapter<MEDIATION> mediationAdapter, int name, boolean premium) {
        boolean result = false;
        List<MEDIATION> mediations = mediationAdapter.getItems();
        for (MEDIATION mediation : mediations) {
            if (mediation.getName() == name && mediation.isPremium() == premium) {
                result = mediation.isLoaded();
                break;
            }
        }
        return result;
    }

    /**
     * Only stores the values; nothing is validated, and later calls assume every adapter and
     * remoteMediations are non-null.
     */
    public void setUp(String appId, boolean autoStart, boolean autoFetch, Mediations remoteMediations,
                      BannerMediationAdapter bannerMediationAdapter, InterstitialMediationAdapter interstitialMediationAdapter,
                      VideoMediationAdapter videoMediationAdapter, RewardedMediationAdapter rewardedMediationAdapter) {
        this.appId = appId;
        this.autoStart = autoStart;
        this.autoFetch = autoFetch;
        this.remoteMediations = remoteMediations;
        this.bannerMediationAdapter = bannerMediationAdapter;
        this.interstitialMediationAdapter = interstitialMediationAdapter;
        this.videoMediationAdapter = videoMediationAdapter;
        this.rewardedMediationAdapter = rewardedMediationAdapter;
    }

    @Override
    public void bind(Contract contract) {
        super.bind(contract);
        LantanoMediation.INSTANCE.addListener(lantanoMediationListener);
        // Must be read before setLogging(true) below, otherwise the saved value would always be
        // true and unbind could not restore the earlier state.
        logging = Logger.INSTANCE.isLogging();
        LantanoMediation.INSTANCE.setLogging(true);
        Logger.INSTANCE.setListener(debugLogListener);
    }

    /**
     * Reverses bind: drops the init listener, restores the saved logging flag and detaches the
     * console forwarder.
     */
    @Override
    public void unbind() {
        super.unbind();
        LantanoMediation.INSTANCE.removeListener(lantanoMediationListener);
        LantanoMediation.INSTANCE.setLogging(logging);
        Logger.INSTANCE.clearListener();
    }

    /**
     * Covers three cases. If already initialized, it does the same UI switch as a successful
     * onInit and optionally starts fetching. If not initialized and autoStart is off, it asks the
     * user to initialize. Otherwise it starts init, and the result arrives through the listener.
     */
    public void onViewReady(Activity activity) {
        getView().setTitle(String.format("LantanoMediation version %1$s", LantanoMediation.INSTANCE.getVersion()));

        createList();

        if (LantanoMediation.INSTANCE.isInitialized()) {
            getView().setInitVisibility(View.GONE);
            getView().setFetchVisibility(View.VISIBLE);
            fillListWithPremium();
            updateLoaded();
            if (autoFetch) {
                initFetching(activity);
            }
        } else if (!autoStart) {
            getView().logToConsole("LantanoMediation hasn't been initialized yet", true);
            getView().setInitVisibility(View.VISIBLE);
        } else if (!LantanoMediation.INSTANCE.isInitialized()) {
            initMediation(activity);
        }
    }

    /**
     * Does nothing unless autoFetch was set in setUp.
     */
    public void initAutoFetching(Activity activity) {
        if (autoFetch) {
            initFetching(activity);
        }
    }

    /**
     * Starts four separate chains, one per adapter, each at index 0; items within a chain load one
     * after another, but the chains are not ordered relative to each other.
     */
    public void initFetching(Activity activity) {
        internalFetching(activity, bannerMediationAdapter.getItems(), 0);
        internalFetching(activity, interstitialMediationAdapter.getItems(), 0);
        internalFetching(activity, videoMediationAdapter.getItems(), 0);
        internalFetching(activity, rewardedMediationAdapter.getItems(), 0);
    }

    /**
     * Handles item i on the UI thread and recurses with i + 1 once that item is finished, either
     * at once if it is already loaded or from onLoad whatever its result. For three items, indexes
     * 0, 1 and 2 are handled, and index 3 takes the else branch, which ends the chain with a
     * refresh. With a null activity nothing runs, not even the refresh.
     */
    private <MEDIATION extends Mediation> void internalFetching(final Activity activity, final List<MEDIATION> mediations, final int i) {
        if (activity != null) {
            if (mediations.size() > 0 && i < mediations.size()) {
                getView().setFetchEnabled(false);
                final MEDIATION mediation = mediations.get(i);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mediation.isLoaded()) {
                            String msg = "Load: " + mediation.getType() + " " +
                                    MediationNames.convertMediationIntToStringName(mediation.getName()) +
                                    " " + (mediation.isPremium() ? " premium" : "") + " "
                                    + true;
                            // Skips logging when the message matches the last one, which avoids
                            // repeated lines when the same loaded mediation is reached again.
                            if (!msg.equals(lastLog)) {
                                lastLog = msg;
                                Logger.INSTANCE.d(msg);
                            }
                            internalFetching(activity, mediations, i + 1);
                            getView().setFetchEnabled(true);
                        } else {
                            mediation.init(activity, new MediationAdapter.MediationAdapterListener() {
                                @Override
                                public void onLoad(boolean loaded) {
                                    internalFetching(activity, mediations, i + 1);
                                    getView().setFetchEnabled(true);
                                }
                            });
                        }
                        // Refreshes right after starting init, so the row shows current state
                        // before onLoad arrives and triggers the next step.
                        updateLoaded();
                    }
                });
            } else {
                updateLoaded();
            }
        }
    }

    /**
     * Same per-item step as internalFetching but for one mediation, with no continuation; its load
     * message is always logged, though lastLog is still updated.
     */
    private <MEDIATION extends Mediation> void internalFetchingSelectedMediation(final Activity activity, final MEDIATION mediation) {
        if (activity != null && mediation != null) {
            getView().setFetchEnabled(false);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mediation.isLoaded()) {
                        String msg = "Load: " + mediation.getType() + " " +
                                MediationNames.convertMediationIntToStringName(mediation.getName()) +
                                " " + (mediation.isPremium() ? " premium" : "") + " "
                                + true;
                        lastLog = msg;
                        Logger.INSTANCE.d(msg);
                        updateLoaded();
                        getView().setFetchEnabled(true);
                    } else {
                        mediation.init(activity, new MediationAdapter.MediationAdapterListener() {
                            @Override
                            public void onLoad(boolean loaded) {
                                updateLoaded();
                                getView().setFetchEnabled(true);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Mutates the existing ItemTest objects rather than rebuilding them, marking each as
     * initialized and recomputing every flag from the adapters with the row's own premium flag,
     * then pushes the same list back to the view.
     */
    private void updateLoaded() {
        for (ItemTest item : list) {
            int name = item.getName();
            item.setInit(true);
            item.setHasDashboardInfo(checkIfHasDashboardInfo(name));
            item.setHasBanner(isContains(bannerMediationAdapter, name, item.isPremium()));
            item.setHasInterstitial(isContains(interstitialMediationAdapter, name, item.isPremium()));
            item.setHasVideo(isContains(videoMediationAdapter, name, item.isPremium()));
            item.setHasRewarded(isContains(rewardedMediationAdapter, name, item.isPremium()));
            item.setLoadedBanner(isLoaded(bannerMediationAdapter, name, item.isPremium()));
            item.setLoadedInterstitial(isLoaded(interstitialMediationAdapter, name, item.isPremium()));
            item.setLoadedVideo(isLoaded(videoMediationAdapter, name, item.isPremium()));
            item.setLoadedRewarded(isLoaded(rewardedMediationAdapter, name, item.isPremium()));
        }
        getView().updateList(list);
    }

    /**
     * The index i refers to the sorted list as shown; typeAction selects the adapter, and an
     * unknown type does nothing. The premium flag comes from the caller, not from the row.
     */
    public void onMediationClick(Activity activity, int i, int typeAction, boolean isPremium) {
        ItemTest itemTest = list.get(i);

        switch (typeAction) {
            case ItemTestAdapter.TYPE_BANNER:
                show(activity, bannerMediationAdapter.getItems(), itemTest.getName(), isPremium);
                break;
            case ItemTestAdapter.TYPE_INTERSTITIAL:
                show(activity, interstitialMediationAdapter.getItems(), itemTest.getName(), isPremium);
                break;
            case ItemTestAdapter.TYPE_VIDEO:
                show(activity, videoMediationAdapter.getItems(), itemTest.getName(), isPremium);
                break;
            case ItemTestAdapter.TYPE_REWARDED:
                show(activity, rewardedMediationAdapter.getItems(), itemTest.getName(), isPremium);
                break;
        }
    }

    /**
     * Calls show on every mediation matching name and premium flag, without stopping at the first;
     * a false result is logged, and a banner is hidden again straight after its show call.
     */
    private <MEDIATION extends Mediation> void show(Activity activity, List<MEDIATION> mediations, int name, boolean isPremium) {
        if (activity != null) {
            for (MEDIATION mediation : mediations) {
                if (mediation.getName() == name && mediation.isPremium() == isPremium) {
                    boolean show = mediation.show(activity, "TEST");
                    if (!show) {
                        Logger.INSTANCE.d("No ads available");
                    }

                    if (mediation instanceof BannerMediation) {
                        ((BannerMediation) mediation).hide(activity);
                    }
                }
            }
        }
    }

    /**
     * Ignores an index past the end of the list; otherwise it fetches the row's mediation in all
     * four adapters, so one click can start up to four loads.
     */
    public void onMediationFetchClick(Activity activity, int i, boolean isPremium) {
        if (i < list.size()) {
            Logger.INSTANCE.d("Fetching " + MediationNames.convertMediationIntToStringName(list.get(i).getName()));
            fetchSelectedMediation(activity, bannerMediationAdapter.getItems(), i, isPremium);
            fetchSelectedMediation(activity, interstitialMediationAdapter.getItems(), i, isPremium);
            fetchSelectedMediation(activity, videoMediationAdapter.getItems(), i, isPremium);
            fetchSelectedMediation(activity, rewardedMediationAdapter.getItems(), i, isPremium);
        }
    }

    /**
     * Each matching mediation in this adapter gets its own independent fetch.
     */
    private <MEDIATION extends Mediation> void fetchSelectedMediation(final Activity activity, final List<MEDIATION> mediations, int i, boolean isPremium) {
        if (i < list.size()) {
            for (MEDIATION mediation : mediations) {
                if (mediation.getName() == list.get(i).getName() && mediation.isPremium() == isPremium) {
                    internalFetchingSelectedMediation(activity, mediation);
                }
            }
        }
    }

    public void initMediation(Activity activity) {
        // The outcome arrives through lantanoMediationListener.onInit, which must already be
        // registered by bind.
        LantanoMediation.INSTANCE.init(activity, appId);
    }
}
