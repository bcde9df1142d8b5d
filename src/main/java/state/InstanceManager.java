/*
 * Single shared manager of Entry items, built on BaseManager.
 */
package state;

import app.lifecycle2.BaseManager;

import model.Entry;

public class InstanceManager extends BaseManager<Entry> {
   private static InstanceManager instance = null;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized InstanceManager getInstance() {
        if (instance == null) {
            instance = new InstanceManager();
        }

        return instance;
    }
}
