/*
 * Tells whether the current order's basket location has a non-empty note, when the caller's flag
 * allows it.
 */
package app.delivery.status

import app.tracking.state.DriverOrderState

class LocationNoteCheck(
    private val repository: DriverOrderState
) {

    fun hasLocationNote(flag: Boolean): Boolean {
        if (!flag) return false
        // A null anywhere along this chain counts as no note.
        return !repository.orderDetails?.basket?.location?.note.isNullOrEmpty()
    }
}
