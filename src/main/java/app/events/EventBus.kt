/*
 * Process-wide publish/subscribe bus: post pushes any object into one PublishSubject, and
 * eventsOfType filters that stream by class.
 */
package app.events

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object EventBus {

    private val publisher: PublishSubject<Any> = PublishSubject.create()

    fun <T: Any> eventsOfType(eventType: Class<T>): Observable<T> {
        return publisher.ofType(eventType)
    }

    fun post(event: Any) {
        publisher.onNext(event)
    }
}
