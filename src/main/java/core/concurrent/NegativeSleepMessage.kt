/*
 * Supplies the warning text logged when sleepSafely gets a negative duration.
 */
package core.concurrent

internal object NegativeSleepMessage : () -> String {
    override fun invoke(): String {
        return NEGATIVE_SLEEP_ATTEMPT
    }

    private const val NEGATIVE_SLEEP_ATTEMPT = "Thread tried to sleep for a negative amount of time"
}
