/*
 * Supplies the text that logTaskFailure logs with a task's uncaught exception.
 */
package core.concurrent

internal object TaskExecutionMessage : () -> String {
    override fun invoke(): String {
        return TASK_EXECUTION_EXCEPTION
    }

    private const val TASK_EXECUTION_EXCEPTION = "Uncaught exception during the task execution"
}
