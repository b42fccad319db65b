/*
 * Shared AdColony setup for the adapters in this package. Each adapter registers its zone id under
 * its MediationType through setup, and the first init call configures the SDK with every zone
 * registered so far. Later init calls do nothing until reset clears the flag, so every setup must
 * come before the first init for its zone to be passed.
 */
package com.lantano.mediationlayer.mediation.adcolony;

import android.app.Activity;
import android.content.Context;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.interfaces.DependencyInterface;
import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;

import java.util.HashMap;
import java.util.Map;

public enum  AdColonyMediation implements DependencyInterface, VersionInterface {
    INSTANCE;

    public static final String KEY_APP_ID = "appId";
    public static final String KEY_ID = "id";

    public static final String KEY_PARAMS_CONFIRMATION_DIALOG = "confirmationDialog";
    public static final String KEY_PARAMS_RESULT_DIALOG = "resultDialog";

    /**
     * One zone id per MediationType; a second setup for the same type replaces the earlier id.
     */
    private final Map<MediationType, String> ids =  new HashMap<>();

    /**
     * Set by the first init so the SDK is configured once; only reset clears it.
     */
    private boolean requested = false;

    @Override
    public String getVersion(Context context) {
        return hasDependencies() ? "3.1.2" : "Unresolved dependencies";
    }

    @Override
    public boolean hasDependencies() {
        return true;
    }

    public void init(Activity activity, String appId) {
        if(!requested) {
            requested = true;

            final AdColonyAppOptions app_options = new AdColonyAppOptions();

            // Snapshot of the zones at configure time; ids registered afterwards are passed only
            // if reset is called and init runs again.
            final String[] zones = ids.values().toArray(new String[ids.values().size()]);

            AdColony.configure(activity, app_options, appId, zones);
        }
    }

    public void reset() {
        requested = false;
    }

    public void setup(MediationType mediationType, String id) {
        ids.put(mediationType, id);
    }

}
