/*
 * Publishes whether device location is switched on, as a LocationStatus, and refreshes it on each
 * providers-changed broadcast. The receiver is registered only while there are active observers:
 * onActive registers it and pushes the current state, and onInactive unregisters it.
 */
package app.location2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.LiveData

class LocationProviderLiveData(private val context: Context) : LiveData<LocationStatus>() {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateStatus()
        }
    }

    /**
     * postValue is safe to call from the receiver callback. A new status object is built on every
     * update.
     */
    private fun updateStatus() {
        if (isLocationEnabled()) postValue(LocationStatus.Enabled()) else postValue(LocationStatus.Disabled())
    }

    private fun isLocationEnabled(): Boolean {

        // From M onward only the GPS provider counts, so location that runs on the network
        // provider alone reads as disabled. Earlier versions read the system location mode, where
        // any mode other than off counts as enabled.
        val isGPSEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val locationManager =
                context.getSystemService(LocationManager::class.java)
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } else {
            var isLocationEnabled = false
            try {
                val locationMode =
                    Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
                isLocationEnabled = locationMode != Settings.Secure.LOCATION_MODE_OFF
            } catch (e: Settings.SettingNotFoundException) {
                // Unknown location mode is reported as disabled
            }
            isLocationEnabled
        }
        return isGPSEnabled
    }

    private fun registerLocationReceiver() =
        context.registerReceiver(receiver, IntentFilter("android.location.PROVIDERS_CHANGED"))

    override fun onActive() {
        registerLocationReceiver()
        updateStatus()
    }

    private fun unregisterLocationReceiver() {
        context.unregisterReceiver(receiver)
    }

    override fun onInactive() {
        unregisterLocationReceiver()
    }

}
