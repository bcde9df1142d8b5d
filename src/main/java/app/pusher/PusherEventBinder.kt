package app.pusher

import android.content.Context
import com.pusher.client.channel.Channel
import com.pusher.client.channel.SubscriptionEventListener

/** Binds listeners to the driver channel's events. */
class PusherEventBinder(private val channel: Channel) {
    fun bindOrderLocationUpdated(context: Context, listener: SubscriptionEventListener) {
        channel.bind("order-location-updated", listener)
    }
}
