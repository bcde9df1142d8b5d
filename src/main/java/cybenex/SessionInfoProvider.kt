package cybenex

import cybenex.Dependencies.sessionStore
import cybenex.Dependencies.settings

/**
 * Creates the [SessionInfo] backing [Dependencies.features]
 */
internal object SessionInfoProvider : () -> SessionInfo {

    /**
     * @return A new [SessionInfo]
     */
    override fun invoke() = SessionInfo(sessionStore, settings)
}
