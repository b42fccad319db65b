/*
 * Reads adapter metadata by class name. Each method loads the named class, takes its first enum
 * constant and casts it to an adapter interface. Any failure is swallowed and yields the default,
 * false or an empty string. Failures include a missing class, a class that is not an enum
 * (getEnumConstants returns null), an enum with no constants, or a constant that does not
 * implement the interface.
 */
package com.lantano.mediationlayer.test;

import android.content.Context;

import com.lantano.mediationlayer.adapters.interfaces.DependencyInterface;
import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;

public final class ReflectionTest {
    private ReflectionTest() {
    }

    public static boolean getHasDependenciesFromClass(final String clazz) {
        boolean hasDependencies = false;

        try {
            final DependencyInterface dependencyInterface = DependencyInterface.class.cast(
                    Class.forName(clazz).getEnumConstants()[0]);

            hasDependencies = dependencyInterface.hasDependencies();

        } catch (final Exception e) {
        }

        return hasDependencies;
    }

    public static String getVersionFromClass(final String clazz, Context context) {
        String version = "";

        try {
            final VersionInterface versionInterface = VersionInterface.class.cast(
                    Class.forName(clazz).getEnumConstants()[0]);

            version = versionInterface.getVersion(context);

        } catch (final Exception e) {
        }

        return version;
    }
}
