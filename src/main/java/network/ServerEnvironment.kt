package network

import app.preferences2.PreferencesStore

/**
 * Backend URLs of the servers the app can be pointed at (STAGING, TONIC, PRODUCTION). The choice is
 * the one stored under KEY_CURRENT_SERVER; each name's URL comes from the system property or
 * environment variable OPERATION_BACKEND_URL_<NAME>, else OPERATION_BACKEND_URL, else the backend
 * on this machine.
 */
object ServerEnvironment {
    const val DEFAULT_URL = "http://127.0.0.1:8089/"

    val instance: ServerEnvironment get() = this

    /** Null when no server was ever selected. */
    fun getCurrentServer(prefs: PreferencesStore): String? =
        if (prefs.contains("KEY_CURRENT_SERVER")) prefs.getString("KEY_CURRENT_SERVER", "PRODUCTION") else null

    fun getUrl(server: String): String {
        val url = setting("OPERATION_BACKEND_URL_$server") ?: setting("OPERATION_BACKEND_URL") ?: DEFAULT_URL
        return if (url.endsWith("/")) url else "$url/"
    }

    fun getBaseUrl(prefs: PreferencesStore): String = getUrl(getCurrentServer(prefs) ?: "PRODUCTION")

    fun getApiUrlForServer(prefs: PreferencesStore): String = getBaseUrl(prefs)

    private fun setting(name: String): String? =
        (System.getProperty(name) ?: System.getenv(name))?.takeIf { it.isNotBlank() }
}
