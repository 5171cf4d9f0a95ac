package com.telsavio.telsavio.listener;

import java.util.HashMap;
import java.util.Map;

/**
 * The show listener of each ad unit, for full-screen ad screens that only know the unit id.
 */
public class AdShowListenerRegistry {
    private static final Map<String, IAdShowListener> sListeners = new HashMap<>();

    public static synchronized void register(String unitId, IAdShowListener listener) {
        // One listener per unit id. A new registration replaces the old one, and entries are never
        // removed, so a listener stays referenced.
        sListeners.put(unitId, listener);
    }

    public static synchronized IAdShowListener getListener(String unitId) {
        return sListeners.get(unitId);
    }
}
