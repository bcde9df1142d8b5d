/*
 * Dispatch contract: postResult may be called from any thread, while the run, task and shutdown
 * calls belong on a worker thread.
 */
package app.rum;

import androidx.annotation.AnyThread;
import androidx.annotation.WorkerThread;

import app.batch.RemovalReason;
import app.context.SdkContext;
import app.writer.EventWriter;

import stdlib.Unit;

import functions.Function0;
import functions.Function1;
import functions.Function2;

public interface ThreadDispatcher {
    @AnyThread
    void postResult(SdkContext context, boolean triggerCallback, Function1<? super EventWriter, Unit> callback);

    @WorkerThread
    void runWithResult(Function0<Unit> callback, Function2<? super BatchHandle, ? super ByteReader, Unit> callback2);

    /**
     * The last callback is handed a WorkerBooleanCallback through which the task reports its
     * enabled state.
     */
    @WorkerThread
    void runTask(BatchHandle resultCallback, RemovalReason cancellationReason, Function1<? super WorkerBooleanCallback, Unit> enabledCallback);

    @WorkerThread
    void shutdown();
}
