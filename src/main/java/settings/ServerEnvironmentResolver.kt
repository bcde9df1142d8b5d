/*
 * Names the current server from the stored preferences, or PRODUCTION when getCurrentServer
 * returns null.
 */
package settings

import app.settings.server.ServerPreferences

class ServerEnvironmentResolver(
    private val serverRepository: ServerPreferences,
) {
    fun resolveServerName(): String =
        if (serverRepository.getCurrentServer() != null) {
            serverRepository.getCurrentServer()!!
        } else {
            "PRODUCTION"
        }
}
