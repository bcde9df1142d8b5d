/*
 * Worker-thread callback that receives a single boolean enabled-state change.
 */
package app.rum;

import androidx.annotation.WorkerThread;

public interface WorkerBooleanCallback {
    @WorkerThread
    void onEnabledChanged(boolean flag);
}
