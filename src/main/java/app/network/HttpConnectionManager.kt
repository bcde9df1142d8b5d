package app.network

import app.callback.Action
import okhttp3.OkHttpClient as z_2

/**
 * Action that runs against the given HTTP client.
 */
class HttpConnectionManager(private val client: z_2) : Action {
    /**
     * Each run evicts the idle connections of the client's connection pool.
     */
    override fun run() = client.connectionPool.evictAll()
}
