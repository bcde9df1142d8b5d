/*
 * Pusher data source for pickup, with all behaviour inherited from BasePusherDataSource.
 */
package app.pickup.remote

import app.datasource.BasePusherDataSource
import app.pusher.PusherChannel

class PusherDataSource(
    pusherChannel: PusherChannel
) : BasePusherDataSource(pusherChannel)
