package settings

import app.repository.ServerRepository

class ServerEnvironmentResolver(
    private val serverRepository: ServerRepository,
) {
    /**
     * This falls back to "PRODUCTION" when no server has been selected.
     */
    fun resolveServerName(): String =
        if (serverRepository.hasSelectedServer()) {
            serverRepository.getSelectedServer()
        } else {
            "PRODUCTION"
        }
}
