package app.lifecycle2

import app.events.Subscription
import app.lifecycle.ActivityLifecycleEvent

class LifecycleObserver
(private val eventsHandler: LifecycleEventsHandler) : LifecycleSubscriber {

  private var subscription: Subscription? = null

  /**
   * Handles lifecycle events and forwards them to the provided events handler.
   *
   * This method maps each [ActivityLifecycleEvent] to its appropriate callback in the [LifecycleEventsHandler].
   *
   * @param event The lifecycle event to handle.
   */
  private fun dispatchLifecycleEvent(event: ActivityLifecycleEvent) {
    // Events not listed below reach no handler.
    when (event) {
      ActivityLifecycleEvent.STARTED -> eventsHandler.onStarted()
      ActivityLifecycleEvent.CREATED -> eventsHandler.onCreated()
      ActivityLifecycleEvent.RESUMED -> eventsHandler.onResumed()
      ActivityLifecycleEvent.PAUSED -> eventsHandler.onPaused()
      ActivityLifecycleEvent.STOPPED -> eventsHandler.onStopped()
      ActivityLifecycleEvent.DESTROYED -> eventsHandler.onDestroyed()
      else -> {} // other events are ignored here
    }
  }

  /**
   * Subscribes to lifecycle events.
   *
   * This method subscribes to `EventBinder` for [ActivityLifecycleEvent].
   * If the subscription is already active, it does nothing.
   */
  override fun subscribe() {
    synchronized(this) {
      // The lock makes check-and-assign atomic, so concurrent calls never register two handlers; a
      // repeat call keeps the existing subscription.
      subscription = subscription ?: EventBinder.subscribe { dispatchLifecycleEvent(it) }
    }
  }

  /**
   * Unsubscribes from lifecycle events.
   *
   * This method stops listening to EventBinder events and clears the subscription.
   */
  override fun unsubscribe() {
    synchronized(this) {
      subscription?.dispose()
      // Clearing lets a later subscribe register again; calling this with no subscription does
      // nothing.
      subscription = null
    }
  }
}
