package app.weldaria.logic

import android.os.Bundle
import io.weldaria.sdk.utils.enums.CompatibilityFailure
import io.weldaria.sdk.utils.enums.DeviceCompatibility
import io.weldaria.sdk.utils.enums.SessionFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.CompatibilityListener
import io.weldaria.sdk.utils.listeners.GetReconcileListener
import io.weldaria.sdk.utils.listeners.SessionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal open class WeldaRiaLogicBase {
    private suspend fun deviceCompatibilityContinuation(
        list: List<DeviceCompatibility>,
        compatibilityListener: CompatibilityListener
    ) {
        // An empty list means no incompatibilities were found, so the device counts as compatible.
        if (list.isEmpty()) {
            compatibilityListener.onDeviceCompatible()
        } else {
            compatibilityListener.onDeviceIncompatible(CompatibilityFailure.Incompatible(list))
        }
    }

    private suspend fun unsupportedVersionFailureContinuation(
        sessionListener: SessionListener
    ) {
        // A single-entry InvalidStatus list, so listeners handle this like any other status-check
        // failure.
        sessionListener.onSessionFailed(
            SessionFailure.InvalidStatus(listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION))
        )
    }

    private suspend fun onUnsupportedVersionContinuation(sessionListener: SessionListener) {
        // Switches to the main dispatcher so the listener's failure callback runs on the main
        // thread.
        withContext(Dispatchers.Main) {
            unsupportedVersionFailureContinuation(sessionListener)
        }
    }

    private suspend fun paymentSessionBundleContinuation(
        bundle: Bundle,
        callback: suspend () -> Unit,
        otherCallback: suspend () -> Unit,
        sessionListener: SessionListener
    ) {
        handleSessionResponse(
            bundle,
            callback,
            otherCallback,
            sessionListener
        )
    }

    /**
     * Retries by calling paymentSession again with the same arguments, passing retryFlag both as
     * force and as its fifth argument. Inside onAuthenticationFailed, str is the lambda's own
     * argument, not the outer str.
     */
    private suspend fun onNotAuthenticatedContinuation(
        weldaRiaLogicBase: WeldaRiaLogicBase,
        retryFlag: Boolean,
        str: String,
        value: Long,
        firstFlag: Boolean,
        secondFlag: Boolean,
        sessionListener: SessionListener
    ) {
        // The first parameter of retrySession keeps its default value
        weldaRiaLogicBase.retrySession(
            force = retryFlag,
            onRetry = { weldaRiaLogicBase.paymentSession(str, value, firstFlag, secondFlag, retryFlag, sessionListener) },
            onInvalidStatus = { list -> sessionListener.onSessionFailed(SessionFailure.InvalidStatus(list)) },
            onAuthenticationFailed = { str -> sessionListener.onSessionFailed(SessionFailure.AuthenticationFailed(str)) }
        )
    }

    private suspend fun installRequiredFailureContinuation(
        sessionListener: SessionListener
    ) {
        sessionListener.onSessionFailed(SessionFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED)))
    }

    private suspend fun onInstallRequiredContinuation(listener: SessionListener) {
        // Delivers the not-installed failure on the main thread, like the unsupported-version
        // path.
        withContext(Dispatchers.Main) {
            installRequiredFailureContinuation(listener)
        }
    }

    private suspend fun reconcileBundleContinuation(
        listener: GetReconcileListener,
        callback: suspend () -> Unit,
        otherCallback: suspend () -> Unit,
        bundle: Bundle
    ) {
        handleGetReconcileResponse(
            listener,
            bundle,
            callback,
            otherCallback
        )
    }
}
