/*
 * Worker-thread callback that receives one result of type T.
 */
package app.rum;

import androidx.annotation.WorkerThread;

public interface WorkerConsumer<T> {
    @WorkerThread
    void onResult(T result);
}
