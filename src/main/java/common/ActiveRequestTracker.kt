package common

/**
 * Which supplier request has its details screen in front: its id while the screen is resumed,
 * 0 when none is.
 */
object ActiveRequestTracker {
    @Volatile
    private var activeRequestId = 0

    fun getActiveRequestId(): Int = activeRequestId

    fun setActiveRequestId(requestId: Int) {
        activeRequestId = requestId
    }
}
