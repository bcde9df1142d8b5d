package app.network

import app.callback.Action
import s70.z_2

/**
 * Action that runs against the given HTTP client.
 */
class HttpConnectionManager(private val client: z_2) : Action {
    /**
     * Each run calls n() on the client afresh, then a() on its result.
     */
    override fun run() = client.n().a()
}
