/*
 * Contract for a store of Timeline entries listed or moved by PickupMainViewModel status, with
 * string and long key writes and key deletion. DefaultImpls lets callers leave out the ids
 * argument of changeSyncStatus.
 */
package sync;

import f60.s_2;

import java.util.List;

import app.timing.PickupMainViewModel;
import app.timing.Timeline;

public interface SyncStore {
    Timeline getStore();

    void putString(String key, String value);

    long getLastModified(Timeline timeline);

    void putLong(String key, long value);

    void changeSyncStatus(PickupMainViewModel from, PickupMainViewModel to, List<String> ids);

    List<Timeline> listItems(PickupMainViewModel status, Integer limit);

    List<s_2<String, PickupMainViewModel>> fetchPairs(PickupMainViewModel... statuses);

    void deleteKeys(List<String> keys);

    abstract class DefaultImpls {
        /** Calls changeSyncStatus, passing null for the ids when bit 4 of the mask is set. */
        public static void changeSyncStatusWithDefaults(SyncStore store, PickupMainViewModel from, PickupMainViewModel to, List ids, int mask, Object marker) {
            // Any non-null marker throws before the store is touched.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: changeSyncStatus");
            }
            // With mask 4 the ids become null; with mask 0 they pass through unchanged.
            store.changeSyncStatus(from, to, (mask & 4) != 0 ? null : ids);
        }
    }
}
