package pickup.model

/** The kind of task a warehouse handover belongs to: picking up from it or returning to it. */
enum class TaskType { PICKUP, RETURN }
