/*
 * Told when setup completes, or when it fails with a SetupFailure.
 */
package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.utils.enums.SetupFailure

interface SetupListener {
    fun onSetupCompleted()
    fun onSetupFailed(failure: SetupFailure)
}
