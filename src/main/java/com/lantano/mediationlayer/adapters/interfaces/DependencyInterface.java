/*
 * Implementations answer with one boolean and take no arguments.
 */
package com.lantano.mediationlayer.adapters.interfaces;

/**
 * Tells whether the SDK that a network needs is on the class path.
 */
public interface DependencyInterface {

    boolean hasDependencies();

}
