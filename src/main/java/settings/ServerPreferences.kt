package settings

import app.repository.ServerRepository

class ServerPreferences(
    private val repository: ServerRepository,
) {
    /**
     * The saved name is what resolveServerName() returns when it reads this repository.
     */
    fun saveServer(server: String) {
        repository.saveSelectedServer(server)
    }
}
