package app.flow

import app.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

/**
 * Checks for cancellation before emitting each element of the wrapped flow.
 */
internal class CancellableFlowImpl<T>(private val a: Flow<T>) : CancellableFlow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        a.collect {
            // Throws once the collecting coroutine is cancelled, so no further elements are
            // emitted.
            coroutineContext.ensureActive()
            collector.emit(it)
        }
    }
}
