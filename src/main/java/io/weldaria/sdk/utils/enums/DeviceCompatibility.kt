/*
 * Reasons carried by CompatibilityFailure.Incompatible: unsupported Android SDK level or
 * unsupported NFC.
 */
package io.weldaria.sdk.utils.enums

enum class DeviceCompatibility {
    UNSUPPORTED_ANDROID_SDK,
    UNSUPPORTED_NFC;
}
