package app.datasource

import app.pusher.PusherChannel
import app.pusher.PusherEventListener
import com.google.gson.Gson
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

abstract class BasePusherDataSource(private val pusherChannel: PusherChannel) {
    protected fun <T> listenOnEvent(eventName: String, modelType: Class<T>) = callbackFlow {
        val listener = PusherEventListener {
            // Events with null data, or data that parses to null, are dropped without emitting.
            val model = Gson().fromJson(it?.data, modelType)
            if (model != null) {
                trySend(model)
            }
        }
        pusherChannel.bind(eventName, listener)
        // Unbinds when collection stops, so each collector holds exactly one listener.
        awaitClose {
            pusherChannel.unbind(eventName, listener)
            channel.close()
        }
    }
}
