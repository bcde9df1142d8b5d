/*
 * Reports a device check: compatible, or incompatible with a CompatibilityFailure.
 */
package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.utils.enums.CompatibilityFailure

interface CompatibilityListener {
    fun onDeviceCompatible()
    fun onDeviceIncompatible(failure: CompatibilityFailure)
}
