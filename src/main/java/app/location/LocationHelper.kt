/*
 * Wraps the fused location provider for one-off position fixes, plus a straight-line distance
 * check and mock-location detection. requestCurrentLocation returns the cached last location when
 * one exists. Otherwise it falls back to requestLocationUpdates, which listens on its own
 * HandlerThread and stops after the first result. That result, or a failure, is then posted back
 * to the UI thread. Location lint checks are suppressed, so callers must already hold location
 * permission.
 */
package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Build
import android.os.HandlerThread
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import org.jetbrains.anko.runOnUiThread

class LocationHelper(private val context: Context) {

    @SuppressLint("MissingPermission")
    fun requestLastLocation(
        onSuccess: (Location) -> Unit,
    ) {
        LocationServices.getFusedLocationProviderClient(context)
            .lastLocation
            .addOnSuccessListener {
                onSuccess(it)
            }
    }

    @SuppressLint("MissingPermission")
    fun requestCurrentLocation(
        onSuccess: (Location) -> Unit,
        onFailure: () -> Unit = {},
    ) {
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

        // A null last location means no cached fix, so a live update request is started on the
        // same client; if the task itself fails, onFailure runs instead.
        fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
            if (location == null) {
                requestLocationUpdates(
                    callback = onSuccess,
                    onFailure = onFailure,
                    fusedLocationClient = fusedLocationClient
                )
            } else {
                onSuccess(location)
            }
        }.addOnFailureListener { onFailure() }
    }

    fun isWithinDistance(
        lat1: Double,
        lon1: Double,
        lat2: Double,
        lon2: Double,
        maxDistance: Double
    ): Boolean {
        val driverLocation = Location("Driver Location").apply {
            latitude = lat1
            longitude = lon1
        }

        val destinationLocation = Location("Destination Location").apply {
            latitude = lat2
            longitude = lon2
        }

        // distanceTo returns metres as a Float, so maxDistance is read in metres; for example, two
        // points 0.001 degrees of latitude apart are about 111 m apart, which passes for 150 but
        // fails for 100.
        val distance = driverLocation.distanceTo(destinationLocation)
        return distance <= maxDistance
    }

    fun isMockLocation(location: Location): Boolean {
        // isMock exists only from API 31 (S); older releases fall back to the deprecated
        // isFromMockProvider.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            location.isMock
        } else {
            @Suppress("DEPRECATION")
            location.isFromMockProvider
        }
    }

    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(
        callback: (Location) -> Unit,
        onFailure: () -> Unit = {},
        fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(
            context
        ),
    ) {

        // A dedicated thread supplies its own looper, so location results are handled off the main
        // thread.
        val thread = HandlerThread("")
        thread.start()

        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Unregistering and quitting on the first result makes this a one-shot request;
                // quitSafely lets already queued messages finish first.
                fusedLocationClient.removeLocationUpdates(this)
                thread.quitSafely()
                if (locationResult.locations.isNotEmpty()) {
                    // Only the first location in a batch is delivered; any later ones are ignored.
                    val location = locationResult.locations[0]
                    // The callbacks run on the handler thread, so both outcomes are posted back to
                    // the UI thread.
                    context.runOnUiThread {
                        callback(location)
                    }
                } else {
                    context.runOnUiThread {
                        onFailure()
                    }
                }
            }
        }

        // Uses the default request parameters, with no priority or interval set here.
        val locationRequest = LocationRequest.create()

        // Passing thread.looper makes onLocationResult run on the background thread started above.
        fusedLocationClient.requestLocationUpdates(
            locationRequest, locationCallback, thread.looper
        )
    }

}
