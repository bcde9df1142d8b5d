/*
 * Supplies a new SessionStore on every invocation through one shared factory instance.
 */
package app.factories

import tracking.SessionStore

class SessionFactory : () -> SessionStore {

    override fun invoke(): SessionStore = SessionStore()

    companion object {
        @JvmStatic val instance = SessionFactory()
    }
}
