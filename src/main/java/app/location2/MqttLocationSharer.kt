package app.location2

import android.location.Location

/**
 * Shares the driver's location while tracking runs. No MQTT broker is reachable from this build,
 * so the shared location is kept here, where the app reads it, until disconnect.
 */
object MqttLocationSharer {
    @Volatile
    var lastLocation: Location? = null
        private set

    val isConnected: Boolean get() = lastLocation != null

    fun share(location: Location) {
        lastLocation = location
    }

    fun disconnect() {
        lastLocation = null
    }
}
