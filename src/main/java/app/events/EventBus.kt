package app.events

import d60.b_2
import h50.n_2

/**
 * Being an object, all callers post to and read from one shared publisher.
 */
object EventBus {

    private val publisher: b_2<Any> = b_2.U()

    fun <T: Any> eventsOfType(eventType: Class<T>): n_2<T> {
        return publisher.G(eventType)
    }

    fun post(event: Any) {
        publisher.b(event)
    }
}
