/*
 * A per-instance ordered list of events. Every method locks the instance, so add, reset and
 * getSummary don't overlap.
 */
package com.vallelia.ble.event.stat.one;

import java.util.ArrayList;
import java.util.List;

/**
 * The events of one connect attempt, in order.
 */
public class StatLog {
    private final List<String> events = new ArrayList<>();

    public synchronized void add(String event) {
        events.add(event);
    }

    public synchronized void reset() {
        events.clear();
    }

    /**
     * Puts ';' only between events, so "scan" and "gatt" give "scan;gatt". An empty list gives an
     * empty string.
     */
    public synchronized String getSummary() {
        StringBuilder sb = new StringBuilder();
        for (String event : events) {
            if (sb.length() > 0) sb.append(';');
            sb.append(event);
        }
        return sb.toString();
    }
}
