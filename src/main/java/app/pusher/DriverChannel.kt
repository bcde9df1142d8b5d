package app.pusher

import android.content.Context
import app.analytics3.PusherAnalytics
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange
import java.net.URI

/**
 * The realtime connection: a Pusher client on the server named by the setting OPERATION_REALTIME_URL
 * (system property or environment; default ws://127.0.0.1:6001) with the app key OPERATION_REALTIME_KEY,
 * and the channel "driver-<user id>" on it. The client connects in the background and retries on
 * its own; its state changes and errors go to analytics.
 */
object DriverChannel {

    fun connect(context: Context): Pusher {
        val url = URI(setting("OPERATION_REALTIME_URL") ?: "ws://127.0.0.1:6001")
        val options = PusherOptions().setHost(url.host).setUseTLS(url.scheme == "wss")
        if (url.port != -1) options.setWsPort(url.port).setWssPort(url.port)
        val pusher = Pusher(setting("OPERATION_REALTIME_KEY") ?: "operation", options)
        pusher.connect(object : ConnectionEventListener {
            override fun onConnectionStateChange(change: ConnectionStateChange) {
                PusherAnalytics.pusherConnectionStateChange(context, change.previousState.name, change.currentState.name)
            }

            override fun onError(message: String?, code: String?, e: Exception?) {
                PusherAnalytics.pusherConnectionError(context, message)
            }
        }, ConnectionState.ALL)
        return pusher
    }

    fun channelName(userId: Int?) = "driver-$userId"

    private fun setting(name: String): String? =
        (System.getProperty(name) ?: System.getenv(name))?.takeIf { it.isNotBlank() }
}
