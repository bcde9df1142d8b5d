/*
 * Implements ServerRepository by keeping the chosen server string in
 * ServerPreferences.currentServer and delegating the connectivity check to
 * AppEnvironment.isConnected.
 */
package data.server

import app.environment.AppEnvironment
import app.settings.server.ServerPreferences
import domain.server.ServerRepository

class ServerRepositoryImpl(
    private val serverLocalDataSource: ServerPreferences
) : ServerRepository {

    override fun saveServer(server: String) {
        serverLocalDataSource.currentServer = server
    }

    override fun getServer(): String? {
        return serverLocalDataSource.currentServer
    }

    override fun isConnected(): Boolean {
        return AppEnvironment.isConnected()
    }

}
