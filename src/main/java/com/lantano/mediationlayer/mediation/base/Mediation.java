package com.lantano.mediationlayer.mediation.base;

import android.app.Activity;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.base.MediationAdapter.MediationAdapterListener;
import com.lantano.mediationlayer.adapters.interfaces.DependencyInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.utils.PreConditions;

import java.util.concurrent.TimeUnit;

/**
 * Represents a Mediation
 */

public abstract class Mediation implements DependencyInterface {

    private static final String KEY_PREMIUM = "premium_format";
    /**
     * 5 seconds, i.e. 5000 ms.
     */
    protected static final long DEFAULT_MEDIATION_TIMEOUT = TimeUnit.SECONDS.toMillis(5);

    /**
     * Starts as an empty Config, so getConfig and isPremium have an object to read before setUp is
     * called.
     */
    private Config config = new Config();

    private MediationAdapterListener mediationAdapterListener;

    private String extra = "";

    /**
     * Returns {@link Config} of a {@link MediationAdapter}
     *
     * @return Config, a property object which contains configurations for a network.
     */
    protected Config getConfig() {
        return config;
    }

    /**
     * setExtra accepts any value, so both null and empty text come back as "".
     */
    protected String getExtra() {
        return PreConditions.isEmptyOrNull(extra) ? "" : extra;
    }

    /** @return identifier of the network, one of the {@link MediationNames} values*/
    public abstract int getName();

    protected String getHumanReadableName() {
        return MediationNames
                .convertMediationIntToStringName(getName());
    }

    /** @return this Mediation*/
    protected Mediation getMediation() {
        return this;
    }

    /** @return type of format given by {@link MediationType}*/
    public abstract MediationType getType();

    protected boolean hasMediationListener() {
        return mediationAdapterListener != null;
    }

    /**
     * Initialize a Mediation
     * @param activity activity to initialize the network
     * @param listener listener of MediationManager that know the state in current network task
     */
    public abstract void init(Activity activity, final MediationAdapterListener listener);

    /** @return true if the network has an ad loaded*/
    public abstract boolean isLoaded();

    /** @return true if is a Mediation format is Premium*/
    public boolean isPremium() {
        // Requires the key to be present with a non-null value whose text contains "true". The
        // check is a substring match: "true" and Boolean.TRUE both yield true, while "false" or a
        // missing key yield false.
        return config.getConfig().containsKey(KEY_PREMIUM)
                && config.getConfig().get(KEY_PREMIUM) != null
                && String.valueOf(config.get(KEY_PREMIUM)).contains("true");

    }

    /**
     * Load results are dropped when no listener is set, for example after removeMediationListener.
     */
    protected void notifyMediationLoad(boolean hasLoaded) {
        if (mediationAdapterListener != null) {
            mediationAdapterListener.onLoad(hasLoaded);
        }
    }

    /** Called when an Ad is notified will be paused*/
    public void pause() {}

    protected void removeMediationListener() {
        mediationAdapterListener = null;
    }

    /** Called when an Ad is notified will be started or resumed*/
    public void resume() {}

    /**
     * Retry a Mediation network
     * @param activity activity to retry the network
     * @param listener listener of MediationManager that know the state in current network task
     */
    public abstract void retry(Activity activity, MediationAdapterListener listener);

    protected void setExtra(String extra) {
        this.extra = extra;
    }

    protected void setMediationListener(final MediationAdapterListener listener) {
        mediationAdapterListener = listener;
    }

    /**
     * Configuration setting of mediation
     *
     * @param config {@link Config}
     */
    public void setUp(Config config) {
        // Replaces the whole Config; nothing from the previous one is kept or merged.
        this.config = config;
    }

    /**
     * Show current Mediation
     * @param currentActivity activity to show Mediation
     * @param tag tag of campaign
     */
    public abstract boolean show(Activity currentActivity, final String tag);

}
