package app.sylavex.usecase

/**
 * Whether an order row of the task list is highlighted: while the sequence of the day is enforced,
 * the orders the driver may work on now stand out.
 */
class SelectionViewModel {
    operator fun invoke(isActive: Boolean, isSequenceActive: Boolean): Boolean = isActive && isSequenceActive
}
