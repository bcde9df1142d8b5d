/*
 * Wraps each collector in a SafeCollector bound to the caller's coroutine context, then passes it
 * to the subclass's f. The finally block releases it even when f throws.
 */
package app.flow

import app.flow.internal.SafeCollector
import kotlin.coroutines.coroutineContext

public abstract class AbstractFlow<T> : Flow<T>, CancellableFlow<T> {

    public final override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            f(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * Collects the values of this flow into the given [collector].
     */
    public abstract suspend fun f(collector: FlowCollector<T>)
}
