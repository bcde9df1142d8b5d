package app.batch

/**
 * The reason a batch was removed.
 */
sealed class RemovalReason {
    /**
     * Only Flushed reports isRemoved as false; every other reason, IntakeCode included, counts as
     * removed.
     */
    object Invalid : RemovalReason() {
        override fun toString() = "invalid"
    }

    object Purged : RemovalReason() {
        override fun toString() = "purged"
    }

    object Obsolete : RemovalReason() {
        override fun toString() = "obsolete"
    }

    object Flushed : RemovalReason() {
        override fun toString() = "flushed"
    }

    /**
     * Removal tagged with an intake code.
     */
    class IntakeCode(private val code: Int) : RemovalReason() {
        /**
         * Each code gives its own string, e.g. code 7 gives "intake-code-7".
         */
        override fun toString() = "intake-code-$code"
    }

    /**
     * True for every reason except [Flushed].
     */
    val isRemoved: Boolean
        get() = this !is Flushed
}
