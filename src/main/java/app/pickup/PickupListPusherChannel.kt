package app.pickup

import app.datasource.BasePusherDataSource
import pusher.PusherChannel

/**
 * Adds no members; all behaviour comes from BasePusherDataSource over the given channel.
 */
internal class PickupListPusherChannel(pusherChannel: PusherChannel) :
    BasePusherDataSource(pusherChannel) {
}
