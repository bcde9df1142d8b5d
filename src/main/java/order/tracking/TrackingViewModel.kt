/*
 * Starts and stops the driver's location sharing and exposes single-use events for online/offline
 * and arrived/departed. startLocationService reads the stored profile JSON and builds a User from
 * it. It then creates one UserSyncLauncher for LocationService on first use, starts sync and sets
 * tracking. refreshTracking acts only after that: it disconnects MQTT sharing, stops sync and
 * cancels stale notifications. tracking is never set back to false in this class, so every later
 * refreshTracking call repeats that teardown.
 */
package order.tracking

import android.app.NotificationManager
import android.content.Context
import android.content.Intent

import app.repository.DordeRoClient

import app.location2.LocationNotificationHelper
import app.location2.MqttLocationSharer

import app.sync.UserSyncLauncher

import com.google.gson.Gson
import com.pelnero.core.presentation.SingleLiveEvent
import com.pelnero.datacore.data.model.User
import com.pelnero.drivercore.presentation.service.LocationService

class TrackingViewModel(private val dataManger: DordeRoClient) : BaseDriverViewModel() {
    private val onlineEvent = SingleLiveEvent<Unit>()
    private val offlineEvent = SingleLiveEvent<Unit>()
    private val arrivedEvent = SingleLiveEvent<Unit>()
    private val departedEvent = SingleLiveEvent<Unit>()
    val resultEvent = SingleLiveEvent<Unit>()

    private var tracking = false
    private var locationTracker: UserSyncLauncher? = null
    private var notificationHelper: LocationNotificationHelper? = null

    fun getOnlineEvent(): SingleLiveEvent<Unit> {
        return onlineEvent
    }

    fun getOfflineEvent(): SingleLiveEvent<Unit> {
        return offlineEvent
    }

    fun getArrivedEvent(): SingleLiveEvent<Unit> {
        return arrivedEvent
    }

    fun getDepartedEvent(): SingleLiveEvent<Unit> {
        return departedEvent
    }

    /**
     * True selects the online event and false the offline event, and clearValue is called only on
     * the selected one.
     */
    fun postOnlineState(isOnline: Boolean) {
        if (isOnline) onlineEvent.clearValue() else offlineEvent.clearValue()
    }

    /**
     * Same choice as postOnlineState: true acts on the arrived event, false on the departed event.
     */
    fun postArrivalState(isArrived: Boolean) {
        if (isArrived) arrivedEvent.clearValue() else departedEvent.clearValue()
    }

    fun refreshTracking(context: Context) {
        if (tracking) {
            MqttLocationSharer.disconnect()
            locationTracker?.stopSync()
            // The helper is built once from this context's notification service and reused on
            // later refreshes.
            if (notificationHelper == null) {
                notificationHelper = LocationNotificationHelper(
                    context,
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                )
            }
            notificationHelper?.cancelStaleNotifications()
        }
    }

    fun startLocationService(context: Context) {
        val gson = Gson()
        // With no stored profile JSON the method returns early, so sync never starts and tracking
        // stays false.
        val profileJson = dataManger.getProfileJson() ?: return
        val driver = gson.fromJson(profileJson, User::class.java)
        // A single launcher is kept, tied to the context and intent of the first call. Later calls
        // only restart sync with the newly parsed driver.
        if (locationTracker == null) {
            locationTracker =
                UserSyncLauncher(context, Intent(context, LocationService::class.java))
        }
        locationTracker?.startSync(driver)

        tracking = true
    }
}
