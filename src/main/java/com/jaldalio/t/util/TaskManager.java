/*
 * Keeps at most one Activity per simple class name, in insertion order, so adding a second
 * instance of a class replaces the first in the map without finishing it. Lookup, closing one
 * class and closing all of them work on this map.
 */
package com.jaldalio.t.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The open screens, keyed by getClass().getSimpleName(). BaseT adds each screen in onCreate and
 * takes it out in onDestroy.
 */
public class TaskManager {

    private final Map<String, Activity> activities = new LinkedHashMap<>();

    public void addActivity(Activity a) {
        activities.put(a.getClass().getSimpleName(), a);
    }

    /** Forgets a screen that is being destroyed, unless a newer one of its class took its key. */
    public void deleteActivity(Activity a) {
        String name = a.getClass().getSimpleName();
        // The identity check keeps an older instance, destroyed after a newer one of its class was
        // added, from removing the newer one's entry.
        if (activities.get(name) == a) {
            activities.remove(name);
        }
    }

    public boolean containsName(String simpleName) {
        return activities.containsKey(simpleName);
    }

    /** Closes the open screen of that class. */
    public void removeActivity(String simpleName) {
        Activity a = activities.remove(simpleName);
        if (a != null) {
            a.finish();
        }
    }

    public void closeAllActivity() {
        // Walks a copy of the values so that the map is not changed while it is being iterated.
        for (Activity a : new ArrayList<>(activities.values())) {
            a.finish();
        }
        activities.clear();
    }
}
