/*
 * Supplies the text logged when sleepSafely cannot restore the interrupt flag.
 */
package core.concurrent

internal object SleepInterruptFailureMessage : () -> String {
    override fun invoke(): String {
        return ERROR_MESSAGE
    }

    private const val ERROR_MESSAGE =
        "Thread was unable to set its own interrupted state"
}
