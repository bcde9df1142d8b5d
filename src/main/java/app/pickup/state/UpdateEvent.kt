/*
 * Models an update as a sealed choice: a bare update type, or one that also carries an integer
 * progress value.
 */
package app.pickup.state

import app.orderupdates.model.UpdateType

sealed class UpdateEvent(val updateType: UpdateType) {

    class Simple(updateType: UpdateType) :
        UpdateEvent(updateType)

    class Progress(updateType: UpdateType, val progress: Int) :
        UpdateEvent(updateType)

}
