package app.driver.model

/**
 * tasks and sequenceActive have no defaults; only currentTaskId does.
 */
data class DriverCurrentTasksModel(
    val tasks: @JvmSuppressWildcards ArrayList<Task>,
    val sequenceActive: Boolean,
    /**
     * Defaults to -1 when not given.
     * */
    val currentTaskId: Int = -1,
)
