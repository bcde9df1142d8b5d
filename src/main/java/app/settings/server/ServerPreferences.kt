package app.settings.server

import app.preferences2.PreferencesStore

class ServerPreferences(
    private  val preferenceUtils: PreferencesStore
) {

    // Function to get the current server setting
    fun getCurrentServer(): String? {
        // Null means no server was ever saved, so callers can tell an unset server from a stored
        // one.
        return if (preferenceUtils.contains("KEY_CURRENT_SERVER")) {
            preferenceUtils.getString("KEY_CURRENT_SERVER", "PRODUCTION")
        } else null

    }

    // Function to save the selected server
    fun setCurrentServer(server: String) {
        preferenceUtils.putString("KEY_CURRENT_SERVER", server)
    }
}
