package app.weldaria.logic

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.RefundListener

// File: app/weldaria/logic/RefundBundleHandler.kt
// Type: class
// Name: RefundBundleHandler
// Package: app.weldaria.logic
// Description: Encapsulates processing of a refund response bundle.
// Logic: Delegates to helper function handleRefundResponse.
// Parameters: onSuccess: suspend () -> Unit, onFailure: suspend () -> Unit, listener: RefundListener; invoke takes bundle: Bundle
// Returns: Unit

internal class RefundBundleHandler(
    private val onSuccess: suspend () -> Unit,
    private val onFailure: suspend () -> Unit,
    private val listener: RefundListener,
) {

    /**
     * Passes the bundle, stored callbacks and listener unchanged to handleRefundResponse and adds
     * no checks of its own.
     */
    suspend operator fun invoke(bundle: Bundle) {
        handleRefundResponse(
            bundle = bundle,
            onSuccess = onSuccess,
            onFailure = onFailure,
            listener = listener,
        )
    }
}
