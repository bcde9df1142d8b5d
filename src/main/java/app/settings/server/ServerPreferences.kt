package app.settings.server

import app.preferences2.PreferencesStore
import app.repository.ServerRepository

class ServerPreferences(
    private  val preferenceUtils: PreferencesStore
) : ServerRepository {

    // Function to get the current server setting
    override fun getCurrentServer(): String? {
        // Null means no server was ever saved, so callers can tell an unset server from a stored
        // one.
        return if (preferenceUtils.contains("KEY_CURRENT_SERVER")) {
            preferenceUtils.getString("KEY_CURRENT_SERVER", "PRODUCTION")
        } else null

    }

    // Function to save the selected server
    override fun setCurrentServer(server: String) {
        preferenceUtils.putString("KEY_CURRENT_SERVER", server)
    }
}
