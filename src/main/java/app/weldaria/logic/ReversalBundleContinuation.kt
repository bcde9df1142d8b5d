/*
 * Passes a reversal result bundle, its two callbacks and the listener unchanged to
 * handleReverseResponse.
 */
package app.weldaria.logic

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.ReversalListener

suspend fun reversalBundleContinuation(
    bundle: Bundle,
    onSuccess: suspend () -> Unit,
    onFailure: suspend () -> Unit,
    listener: ReversalListener,
) {
    handleReverseResponse(bundle, onSuccess, onFailure, listener)
}
