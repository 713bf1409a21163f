/*
 * Keeps named integers in one shared instance from getInstance; put overwrites a key's value and
 * get returns null for a key never put.
 */
package com.gardavia.photoslide.util;

import java.util.HashMap;

public class StateManager {
    private static final StateManager instance = new StateManager();
    private final HashMap<String, Integer> values = new HashMap<>();

    public static StateManager getInstance() {
        return instance;
    }

    public void put(String key, int value) {
        values.put(key, value);
    }

    public Integer get(String key) {
        return values.get(key);
    }
}
