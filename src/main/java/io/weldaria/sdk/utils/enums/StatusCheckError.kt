package io.weldaria.sdk.utils.enums

/**
 * A reason the plugin (or the SDK itself) refuses an operation; ResultHandling maps the plugin's
 * health check codes to these.
 */
enum class StatusCheckError {
    UNSUPPORTED_DEVICE,
    UPDATED_REQUIRED,
    TERMINAL_UPDATING,
    TERMINAL_RECONCILING,
    NFC_DISABLED,
    NFC_NOT_FOUND,
    LOCATION_MISSING,
    CONNECTIVITY_UNAVAILABLE,
    NOT_SECURE,
    DEV_MODE_ON,
    LOCATION_PERMISSION_MISSING,
    VPN_DETECTED,
    OPERATION_NOT_SUPPORTED,
    NOT_INSTALLED,
    UNSUPPORTED_SDK_VERSION;
}
