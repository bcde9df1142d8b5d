package com.pelnero.drivercore.presentation.service

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.Looper
import app.events.EventBus
import app.location2.LocationNotificationHelper
import app.location2.MqttLocationSharer
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.pelnero.datacore.data.model.User
import com.pelnero.operation.R
import com.pelnero.operation.ui.splash.SplashActivity
import org.koin.core.context.GlobalContext
import quatato.DriverCustomerGeofence

/**
 * The driver's location tracking: a foreground service, started by UserSyncLauncher with the
 * driver in EXTRA_USER, that shares each location update, posts it on the EventBus and hands it to the
 * customer geofence, until it is stopped.
 */
class LocationService : Service() {
    private val fusedClient by lazy { LocationServices.getFusedLocationProviderClient(this) }
    private val callback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            result.lastLocation?.let {
                MqttLocationSharer.share(it)
                // The screens that follow the driver's place read it from the app's event bus.
                EventBus.post(it)
                // The current order's customer geofence, while the task list holds the driver module.
                GlobalContext.getOrNull()?.getOrNull<DriverCustomerGeofence>()?.onLocationUpdate(it)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    @SuppressLint("MissingPermission")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val driver = intent?.getParcelableExtra<User>("EXTRA_USER")
        val open = PendingIntent.getActivity(
            this, 0, Intent(this, SplashActivity::class.java), PendingIntent.FLAG_IMMUTABLE
        )
        LocationNotificationHelper(this, getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
            .startForegroundNotification(
                this,
                getString(R.string.tracking_notification_title),
                driver?.username ?: "",
                null,
                open
            )
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, UPDATE_INTERVAL_MS).build()
        fusedClient.requestLocationUpdates(request, callback, Looper.getMainLooper())
        return START_STICKY
    }

    override fun onDestroy() {
        fusedClient.removeLocationUpdates(callback)
        super.onDestroy()
    }

    private companion object {
        const val UPDATE_INTERVAL_MS = 10_000L
    }
}
