/*
 * Supplies a new EventStore on every invocation through one shared factory instance.
 */
package app.factories

import tracking.EventStore

class EventFactory : () -> EventStore {
    override fun invoke(): EventStore = EventStore()

    companion object {
        @JvmStatic val instance = EventFactory()
    }
}
