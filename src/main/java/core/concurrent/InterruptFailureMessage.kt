/*
 * Supplies the fixed text logged when restoring a thread's interrupt flag fails.
 */
package core.concurrent

internal object InterruptFailureMessage : () -> String {
    override fun invoke(): String {
        return ERROR_MESSAGE
    }

    private const val ERROR_MESSAGE = "Thread was unable to set its own interrupted state"
}
