/*
 * Pairs an integer name with its own copy of a string-to-object map, and answers lookups of absent
 * keys with the string "1" instead of null.
 */
package com.lantano.mediationlayer.adapters.models;

import java.util.HashMap;

public final class Config {

    private int name;
    private final HashMap<String, Object> config = new HashMap<>();

    private static final String DEFAULT_VALUE = "1";

    public Config() {
    }

    public Config(int name, HashMap<String, Object> config) {
        this.name = name;
        this.config.putAll(config);
    }

    public HashMap<String, Object> getConfig() {
        return config;
    }

    public int getName() {
        return name;
    }

    public Object get(String key) {
        // A key stored with a null value still returns null, because containsKey is true for it.
        return config.containsKey(key) ? config.get(key) : DEFAULT_VALUE;
    }

}
