/*
 * Wraps its own string-to-object map, filled by copying a given map's entries; getInfo returns
 * that live map.
 */
package com.lantano.mediationlayer.adapters.models;

import java.util.HashMap;

public class Info {

    private final HashMap<String, Object> info = new HashMap<>();

    public Info() {
    }

    public Info(HashMap<String, Object> info) {
        this.info.putAll(info);
    }

    public HashMap<String, Object> getInfo() {
        return info;
    }
}
