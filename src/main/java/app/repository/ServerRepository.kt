package app.repository

/**
 * The backend server chosen in settings (STAGING, TONIC, PRODUCTION), as stored under
 * KEY_CURRENT_SERVER; app.settings.server.ServerPreferences keeps it.
 */
interface ServerRepository {
    /** Null when no server was ever saved. */
    fun getCurrentServer(): String?

    fun setCurrentServer(server: String)

    fun hasSelectedServer(): Boolean = getCurrentServer() != null

    fun getSelectedServer(): String = getCurrentServer() ?: "PRODUCTION"

    fun saveSelectedServer(server: String) = setCurrentServer(server)
}
