/*
 * Why a device check failed: a list of incompatibility reasons, or a general failure.
 */
package io.weldaria.sdk.utils.enums

sealed class CompatibilityFailure {
    data class Incompatible(val reasons: List<DeviceCompatibility>) : CompatibilityFailure()
    object GeneralFailure : CompatibilityFailure()
}
