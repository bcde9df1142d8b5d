/*
 * Saves a server name through app.settings.server.ServerPreferences, imported as ServerRepository.
 */
package settings

import app.settings.server.ServerPreferences as ServerRepository

class ServerPreferences(
    private val repository: ServerRepository,
) {
    fun saveServer(server: String) {
        repository.setCurrentServer(server)
    }
}
