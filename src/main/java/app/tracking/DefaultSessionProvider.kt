/*
 * Acts as a no-argument function that asks ServiceLocator for the UserTrackingSession on every
 * invocation.
 */
package app.tracking

import app.di.ServiceLocator
import app.session.UserTrackingSession

internal object DefaultSessionProvider : () -> UserTrackingSession {
  override fun invoke(): UserTrackingSession {
    return ServiceLocator.getUserTrackingSession()
  }
}
