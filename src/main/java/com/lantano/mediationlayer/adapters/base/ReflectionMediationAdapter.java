package com.lantano.mediationlayer.adapters.base;

import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.mediation.base.Mediation;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.mediation.base.utils.ReflectionMediation;
import com.lantano.mediationlayer.utils.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Implements and configures some mediation based on a list of available mediation and their
 * configurations
 */
public final class ReflectionMediationAdapter<MEDIATION extends Mediation> {

    /**
     * Consumes a list of mediations and a list of mediation configurations and generates valid
     * mediation.
     *
     * Valid mediation simply is the intersection of both lists based on the name of the mediations,
     * keeping only mediations that have their dependencies.
     *
     * @param mediations list of the available mediation
     * @param configs    list of the mediation configuration
     * @return list of valid mediation
     */
    private List<MEDIATION> doCleanSortAndSetup(final List<MEDIATION> mediations,
                                                final List<Config> configs) {
        // Used only to log each available type and name once.
        HashSet<String> available = new HashSet<>();
        List<MEDIATION> clean = new ArrayList<>();

        // clean mediations
        for (Config config : configs) {
            // For each config, the first prototype with dependencies and a matching name wins.
            // Output order follows configs, not the names array. A config with no match adds
            // nothing.
            for (MEDIATION base : mediations) {
                if (base.hasDependencies()
                        && base.getName() == config.getName()) {
                    // A new instance is built from the prototype's class name, so each config gets
                    // its own object and the prototype is never set up. Any exception, including
                    // one from setUp, drops this config without trying further prototypes.
                    try {
                        //noinspection unchecked
                        MEDIATION mediation =
                                (MEDIATION) ReflectionMediation.getClass(base.getClass().getName());
                        mediation.setUp(config);
                        clean.add(mediation);

                        available.add(mediation.getType() + " " +
                                MediationNames.convertMediationIntToStringName(mediation.getName()));
                        break;
                    } catch (Exception exception) {
                        // ignore class not implemented
                        // ignore class not found
                        break;
                    }
                }
            }
        }

        // logs ON DEBUG
        for (String entry : available) {
            Logger.INSTANCE.d("Available:", entry);
        }

        return clean;
    }

    /**
     * From a list of mediations creates classes and their configurations
     *
     * @param baseMediation has the available or implemented mediations
     * @param configs       has the configuration of every mediation
     * @return list of mediations
     */
    List<MEDIATION> getLocalMediations(final String[] baseMediation,
                                       final List<Config> configs) {
        List<MEDIATION> mediations = new ArrayList<>();
        // Each name yields at most one prototype, and names whose lookup throws are skipped. An
        // empty or unknown array therefore gives an empty result. At runtime the cast only checks
        // the erased bound Mediation.
        for (String name : baseMediation) {
            try {
                //noinspection unchecked
                mediations.add((MEDIATION) ReflectionMediation.getClass(name));
            } catch (Exception ex) {
                // ignore class not implemented
                // ignore class not found
            }
        }
        return doCleanSortAndSetup(mediations, configs);
    }
}
