/*
 * Passes each event through unchanged; every instance compares equal, so hashCode returns one
 * constant.
 */
package app.event.serialize

internal class IdentityEventMapper<T: Any> : EventMapper<T> {

    override fun map(event: T): T {
        return event
    }

    override fun equals(other: Any?): Boolean {
        return other is IdentityEventMapper<*>
    }

    override fun hashCode(): Int {
        return 0
    }
}
