/*
 * Exposes events of one name on a Pusher channel as a Flow of Gson-parsed models; the listener is
 * bound while the Flow is collected and unbound when collection ends.
 */
package app.datasource

import com.pusher.client.channel.Channel
import com.pusher.client.channel.SubscriptionEventListener
import com.google.gson.Gson
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

abstract class BasePusherDataSource(private val pusherChannel: Channel) {
    protected fun <T> listenOnEvent(eventName: String, modelType: Class<T>) = callbackFlow {
        val listener = SubscriptionEventListener {
            val model = Gson().fromJson(it?.data, modelType)
            // Payloads that Gson parses to null, such as absent data, are skipped rather than
            // sent.
            if (model != null) {
                trySend(model)
            }
        }
        pusherChannel.bind(eventName, listener)
        awaitClose {
            pusherChannel.unbind(eventName, listener)
            channel.close()
        }
    }
}
