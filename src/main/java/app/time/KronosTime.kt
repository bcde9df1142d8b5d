package app.time

/**
 * Both fields are in milliseconds; the sync age may be null.
 */
data class KronosTime(
    /**
     * Current time reported as milliseconds since January 1, 1970 UTC (POSIX time)
     */
    val posixTimeMs: Long,
    /**
     * Time elapsed since the last successful NTP synchronization
     */
    val timeSinceLastNtpSyncMs: Long?
)
