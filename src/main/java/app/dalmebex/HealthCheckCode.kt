/*
 * Each health check result carries a fixed int code, and fromCode turns a received code back into
 * its entry.
 */
package app.dalmebex

/**
 * The plugin's health check results, sent as the int array "healthCheckErrors".
 */
enum class HealthCheckCode(val code: Int) {
    None(0),
    BaseLineFailed(1),
    AppUpdateRequired(2),
    TerminalUpdating(3),
    TerminalReconciling(4),
    NfcDisable(5),
    NfcNotFound(6),
    LocationMissing(7),
    NoConnectivity(8),
    NotSecure(9),
    DeveloperModeOn(10),
    LocationPermissionMissing(11),
    VpnDetected(12),
    OperationNotSupported(13);

    companion object {
        /**
         * An unknown code, such as 99, maps to None, as 0 does.
         */
        fun fromCode(code: Int): HealthCheckCode = entries.firstOrNull { it.code == code } ?: None
    }
}
