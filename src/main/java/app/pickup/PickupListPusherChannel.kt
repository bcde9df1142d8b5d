/*
 * Pickup-list Pusher channel that adds nothing to BasePusherDataSource.
 */
package app.pickup

import app.datasource.BasePusherDataSource
import com.pusher.client.channel.Channel

class PickupListPusherChannel(pusherChannel: Channel) :
    BasePusherDataSource(pusherChannel) {
}
