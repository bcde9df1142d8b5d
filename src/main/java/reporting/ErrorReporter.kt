package reporting

import com.pelnero.datacore.data.model.User
import io.sentry.Sentry
import io.sentry.SentryLevel

/**
 * Error reporting over Sentry: the signed-in user goes on every later report, and [report] sends
 * one error event with its details as extras.
 */
object ErrorReporter {

    fun setUser(user: User) {
        Sentry.setUser(io.sentry.protocol.User().apply {
            id = user.id?.toString()
            username = user.username
            email = user.email
        })
    }

    fun report(event: ErrorEvent, details: Map<String, String>) {
        Sentry.captureMessage(event.name, SentryLevel.ERROR) { scope ->
            details.forEach { (key, value) -> scope.setExtra(key, value) }
        }
    }
}
