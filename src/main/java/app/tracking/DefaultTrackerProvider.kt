/*
 * Acts as a no-argument function returning the CounterHost that ServiceLocator supplies on each
 * call.
 */
package app.tracking

import app.di.ServiceLocator

internal object DefaultTrackerProvider : () -> CounterHost {
  override fun invoke(): CounterHost {
    return ServiceLocator.getCounterHost()
  }
}
