/*
 * Hands a transaction lookup result bundle straight to handleGetTransactionByUuidResponse,
 * listener first, forwarding both continuations unchanged.
 */
package app.weldaria.logic

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.GetTransactionListener

internal suspend fun getTransactionByUuidResult(
    res: Bundle,
    listener: GetTransactionListener,
    onSuccess: suspend () -> Unit,
    onFailure: suspend () -> Unit,
) {
    handleGetTransactionByUuidResponse(
        listener,
        res,
        onSuccess,
        onFailure
    )
}
