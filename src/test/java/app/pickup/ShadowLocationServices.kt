package app.pickup

import android.content.Context
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Google Play services' fused location (no Play services under Robolectric): the last location is the one a test sets;
 * [deliver] hands a fix to the callbacks registered for updates, as a device's fix would.
 */
@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        var location: Location? = null
        private val callbacks = LinkedHashSet<LocationCallback>()

        /** The device is at [fix]: it is the last location, and each registered callback receives it. */
        fun deliver(fix: Location) {
            location = fix
            callbacks.toList().forEach { it.onLocationResult(LocationResult.create(listOf(fix))) }
        }

        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
            Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, args ->
                val callback = args?.filterIsInstance<LocationCallback>()?.firstOrNull()
                when (method.name) {
                    "getLastLocation" -> Tasks.forResult(location)
                    "requestLocationUpdates" -> Tasks.forResult(null).also { callback?.let(callbacks::add) }
                    "removeLocationUpdates" -> Tasks.forResult(null).also { callbacks.remove(callback) }
                    else -> Tasks.forResult(null)
                }
            } as FusedLocationProviderClient
    }
}
