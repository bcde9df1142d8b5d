/*
 * Runs the producer block as ChannelFlowBuilder does, then rejects any block that returned while
 * its channel could still accept sends. i rebuilds the same builder type with new context,
 * capacity or overflow settings.
 */
package app.flow

import app.channels.BufferOverflow
import app.channels.ProducerScope
import app.flow.internal.ChannelFlow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

private class CallbackFlowBuilder<T>(
    private val e: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -2,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowBuilder<T>(e, context, capacity, onBufferOverflow) {

    override suspend fun collectTo(scope: ProducerScope<T>) {
        super.collectTo(scope)
        // A channel still open after the block returns means the block ended without closing it,
        // for example with no awaitClose. This throws instead of finishing quietly.
        if (!scope.isClosedForSend) {
            throw IllegalStateException(
                "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                        "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                        "See callbackFlow API documentation for the details."
            )
        }
    }

    /**
     * Passes the same block e along, so reconfigured copies keep the close check.
     */
    override fun i(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> = CallbackFlowBuilder(e, context, capacity, onBufferOverflow)
}
