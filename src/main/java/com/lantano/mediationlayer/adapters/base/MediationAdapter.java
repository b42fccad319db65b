package com.lantano.mediationlayer.adapters.base;

import android.app.Activity;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.base.Mediation;
import com.lantano.mediationlayer.mediation.extras.InterstitialMediationNoOp;
import com.lantano.mediationlayer.mediation.extras.VideoMediationNoOp;
import com.lantano.mediationlayer.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Generic implementation of concrete adapters
 */
public abstract class MediationAdapter<MEDIATION extends Mediation> implements GeneralInterface {

    /**
     * Boundaries of the random roll used to decide whether to shuffle.
     */
    public static final int RND_MIN = 0;
    /**
     * Inclusive upper bound: nextInt(RND_MAX + 1) yields 0..100.
     */
    private static final int RND_MAX = 100;

    /**
     * Number of full passes a show call makes over the list before reporting an error.
     */
    protected static final int DEFAULT_SHOW_LAPS = 2;

    private final Random random = new Random(System.nanoTime());

    /**
     * Lists the available mediations.
     */
    protected final List<MEDIATION> mediations = new ArrayList<>();

    /**
     * If the entry at currentPos is already loaded, nothing happens and the walk stops. A failed
     * retry moves on through internalInit, not retry, so later entries get a fresh init. Unlike
     * internalInit, this runs on the calling thread.
     */
    private void internalRetry(final Activity activity, final int currentPos) {
        if (activity != null) {
            if (mediations.size() > 0 && currentPos < mediations.size()) {
                final Mediation mediation = mediations.get(currentPos);

                if (!mediation.isLoaded()) {
                    // current mediation is not loaded, lets retry it
                    mediation.retry(activity, new MediationAdapterListener() {
                        @Override
                        public void onLoad(boolean success) {
                            if (!success) {
                                // current mediation is not available, lets load the next one
                                internalInit(activity, currentPos + 1, mediations.size());
                            }
                        }
                    });
                }
            } else {
                // The walk has run past the end of the list. A failure is reported under the first
                // entry, and only if nothing at all is loaded.
                Logger.INSTANCE.d("Unsuccessful");
                if (mediations.size() > 0 && !isLoaded()) {
                    Analytics.INSTANCE.send(mediations.get(0), AnalyticsEvent.REQUEST_AN_FAIL);
                }
            }
        }
    }

    /**
     * A value of 0 never shuffles, and neither does a negative one. Otherwise the chance is
     * (shuffle + 1) / 101; for example, 50 hits 51 of 101 rolls, about 50.5%. 100 or more always
     * shuffles.
     */
    private void shuffle(int shuffle) {
        if (shuffle != RND_MIN && random.nextInt(RND_MAX + 1) <= shuffle) {
            Collections.shuffle(mediations, random);
        }
    }

    protected boolean contains(final MediationType mediationType) {
        for (MEDIATION mediation : mediations) {
            if (mediation.getType() == mediationType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers alter loading and show order.
     */
    public List<MEDIATION> getItems() {
        return mediations;
    }

    /**
     * Loads in list order, so the shuffle in setUp decides which entry is tried first.
     */
    public void init(final Activity activity) {
        internalInit(activity, 0, mediations.size());
    }

    /**
     * Returns the list of mediation for each adapter
     *
     * @param array   has the list of the available mediations
     * @param configs has the configuration of each mediation
     * @return list of mediations for every adapter
     */
    protected List<MEDIATION> internalGetMediation(
            final ReflectionMediationAdapter<MEDIATION> reflectionAdapter,
            final String[] array,
            final List<Config> configs) {
        return reflectionAdapter.getLocalMediations(array, configs);
    }

    /**
     * For each adapter configures its list of mediations
     *
     * @param array   has the list of the available mediations
     * @param configs has the configuration of each mediation
     * @return list of mediations for every adapter
     */
    protected abstract List<MEDIATION> internalGetMediation(String[] array, List<Config> configs);

    /**
     * Takes a list of mediations, setups them, and tries to load the best available one.
     * If the best available is not loaded, it tries the next, iteratively.
     *
     * @param activity from where are we calling to load the mediation
     * @param currentPos the current position of the mediation in the list
     * @param lastPos the position (exclusive) where this pass should stop
     */
    protected void internalInit(final Activity activity, final int currentPos, final int lastPos) {
        // The bounds check runs on the calling thread, and the load itself is posted to the UI
        // thread. A null activity ends the walk silently, with no analytics.
        if (activity != null) {
            if (mediations.size() > 0 && currentPos < lastPos) {
                final Mediation mediation = mediations.get(currentPos);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An entry that is already loaded ends the walk without notifying the
                        // delegate.
                        if (!mediation.isLoaded()) {
                            // try to load next mediation

                            mediation.init(activity, new MediationAdapterListener() {
                                @Override
                                public void onLoad(boolean success) {
                                    // Success stops the chain, and only the loaded entry's type is
                                    // announced.
                                    if (success) {
                                        // mediation is loaded, so notify the user
                                        DelegateManager.INSTANCE.notifyOnMediationTypeLoad(
                                                mediation.getType());
                                    } else {
                                        // mediation is not loaded, try the next positioned
                                        // mediation
                                        internalInit(activity, currentPos + 1, mediations.size());
                                    }
                                }
                            });
                        }
                    }
                });
            } else {
                // we couldn't load the mediation
                if (mediations.size() > 0 && !isLoaded()) {
                    // If the first entry is an interstitial or a video, one failure is sent per
                    // type present, using NoOp placeholders. A mixed list therefore reports both
                    // types.
                    boolean interShow = mediations.get(0).getType() ==
                            MediationType.INTERSTITIAL;
                    boolean videoShow = mediations.get(0).getType() ==
                            MediationType.VIDEO;

                    if (interShow | videoShow) {
                        // track interstitial and video fails
                        // test for inter
                        for (MEDIATION mediation : mediations) {
                            if (mediation.getType() == MediationType.INTERSTITIAL) {
                                Analytics.INSTANCE.send(new InterstitialMediationNoOp(),
                                        AnalyticsEvent.REQUEST_AN_FAIL);
                                break;
                            }
                        }

                        // test for video
                        for (MEDIATION mediation : mediations) {
                            if (mediation.getType() == MediationType.VIDEO) {
                                Analytics.INSTANCE.send(new VideoMediationNoOp(),
                                        AnalyticsEvent.REQUEST_AN_FAIL);
                                break;
                            }
                        }
                    } else {
                        // track only one
                        // here the track could be banner, rewarded...
                        Analytics.INSTANCE.send(mediations.get(0), AnalyticsEvent.REQUEST_AN_FAIL);
                    }
                }
            }
        }
    }

    /**
     * Uses the same two-pass order as the banner show. A null activity skips the passes and goes
     * straight to the error.
     */
    protected boolean internalShow(
            final Activity activity, final String id, final MediationType mediationType) {
        boolean success = false;
        if (activity != null) {
            for (int i = DEFAULT_SHOW_LAPS; !success && i-- > 0; ) {
                for (MEDIATION mediation : mediations) {
                    if (mediation.show(activity, id)) {
                        success = true;
                        break;
                    }
                }
            }
        }

        if (!success) {
            DelegateManager.INSTANCE.notifyOnError(
                    "No ads available", mediationType, id);
        }

        return success;
    }

    /**
     * True if any entry is loaded, not necessarily the first one.
     */
    public boolean isLoaded() {
        for (MEDIATION mediation : mediations) {
            if (mediation.isLoaded()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only loaded entries are paused.
     */
    public void pause() {
        for (MEDIATION mediation : mediations) {
            if (mediation.isLoaded()) {
                mediation.pause();
            }
        }
    }

    /**
     * Only loaded entries are resumed.
     */
    public void resume() {
        for (MEDIATION mediation : mediations) {
            if (mediation.isLoaded()) {
                mediation.resume();
            }
        }
    }

    public void retry(final Activity activity) {
        internalRetry(activity, 0);
    }

    /**
     * Initializes the list of Mediations
     *
     * @param array   has the list of the available mediations
     * @param configs has the configuration of each mediation
     * @param shuffle has the randomization percentage
     */
    public void setUp(final String[] array,
                      final List<Config> configs,
                      final int shuffle) {
        // Appends rather than replaces: calling setUp again adds to the entries already present,
        // and the shuffle then covers the whole list.
        mediations.addAll(internalGetMediation(array, configs));

        // shuffle
        shuffle(shuffle);
    }

    /**
     * Listener notified when a mediation load attempt finishes
     */
    public interface MediationAdapterListener {
        void onLoad(final boolean success);
    }
}
