package app.tracking.state

import android.location.Location
import kotlinx.coroutines.flow.Flow

/** The driver's locations as the driver-order rules read them: the last known, the current, and the route's updates, and whether one lies near a point. */
interface DriverLocationSource {
    suspend fun fetchLastLocation(): Flow<Location?>
    suspend fun fetchCurrentLocation(): Flow<Location?>
    suspend fun fetchRoute(): Flow<Location>
    /** Whether the location lies within distance metres of the point at latitude, longitude. */
    fun isNearLocation(from: Location, latitude: Double, longitude: Double, distance: Double): Boolean
}
