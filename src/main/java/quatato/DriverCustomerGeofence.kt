/*
 * Detects on the device when the driver comes near the current order's customer.
 * addCustomerGeofence stores that customer and order id in DriverPreferences when feature flags
 * allow, and onLocationUpdate checks each location fix against that stored point using a radius
 * read from a flag. On entry it releases tracking, posts a bus event, shows a notification when
 * the app is in the background, and records analytics. A Pusher listener bound in init keeps the
 * stored coordinates current. A released customer is kept in a local list, which makes
 * addCustomerGeofence skip that customer, and a WorkManager job is scheduled to run 18 hours
 * later.
 */
package quatato

import analytics.AnalyticsTracker
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.location.Location
import android.os.Build
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.gson.Gson
import com.pelnero.datacore.data.model.CustomerInfo
import com.pelnero.datacore.data.model.launchDarklyModels.TrackingRadiusConfigsModel
import com.pelnero.datacore.data.model.pusherEventsModels.Data
import com.pelnero.datacore.data.model.pusherEventsModels.EnterCustomerRadiusEventData
import com.pelnero.drivercore.presentation.locationTracking.driver_approach_customer.RemoveCustomerLocalCacheWorker
import app.common.AppVisibility
import app.common.CommonUtils
import customerapproach.R
import app.events.EventBus
import app.featureflags2.FeatureFlagClient
import app.driver.storage.DriverPreferences
import app.orders4.AppNavigator
import app.orders4.OrderEvent
import app.location2.LocationNotificationHelper
import orderlocation.OrderLocationUpdate
import app.pusher.PusherEventBinder
import com.pusher.client.channel.SubscriptionEventListener
import java.util.concurrent.TimeUnit

class DriverCustomerGeofence(
    private val mContext: Context,
    private val mLocationTrackingDataManager: DriverPreferences,
    private val launchDarkly: FeatureFlagClient,
    private val navigator: AppNavigator,
    pusherEvents: PusherEventBinder,
) {

    /**
     * The order id is read before the clears so the analytics event still reports the order being
     * removed.
     */
    private fun removeGeofence() {
        val orderId = mLocationTrackingDataManager.getCurrentOrderId()
        mLocationTrackingDataManager.clearCurrentOrderId()
        mLocationTrackingDataManager.clearCurrentDeliveringCustomer()
        AnalyticsTracker.sendRemove(
            context = mContext,
            orderId = orderId,
            isSuccess = true
        )
        CommonUtils.logDebug(
            "DriverCustomerApproach",
            "removeGeoFence"
        )
    }

    // Keeps the cached customer location in sync when the tracked order's location changes.
    private val geofenceListener = SubscriptionEventListener { event ->
        val orderLocationUpdate = Gson().fromJson(event?.data, OrderLocationUpdate::class.java)
        val latLng = orderLocationUpdate.location
        val orderId = mLocationTrackingDataManager.getCurrentOrderId()
        val customerInfo = mLocationTrackingDataManager.getCurrentDeliveringCustomer()
        // Location events for any order other than the tracked one are ignored.
        if (orderId != null && orderId == orderLocationUpdate.orderId) {
            customerInfo?.lat = latLng.lat
            customerInfo?.lng = latLng.lng
            mLocationTrackingDataManager.setCurrentDeliveringCustomer(customerInfo)
        }
    }

    init {
        // Kotlin initialises members in the order they appear, so geofenceListener, declared
        // above, is already set when this runs.
        pusherEvents.bindOrderLocationUpdated(mContext, geofenceListener)
    }

    companion object {}

    private fun getCustomerApproachRadius(): Float {
        // The default model is serialised as the flag's fallback, so a missing flag yields the
        // model's default customerApproach value.
        val defaultRadius = TrackingRadiusConfigsModel()
        val geofenceConfig =
            launchDarkly.getStringFlag(
                "driver-tracking-radius-configs",
                Gson().toJson(defaultRadius, TrackingRadiusConfigsModel::class.java)
            )
        val radius = Gson().fromJson(geofenceConfig, TrackingRadiusConfigsModel::class.java)
        return CommonUtils.convertDistance(radius.customerApproach).toFloat()
    }

    private fun isCustomerApproachEnabled(): Boolean {
        // Both flags must be on, and each defaults to false.
        val isSequenceForcingFlowEnabled = launchDarkly.getBooleanFlag("enable-sequence-forcing-flow", false)
        val isCustomerInfoHidingLogicEnabled =
            launchDarkly.getBooleanFlag("enable-customer-info-hiding-logic", false)
        return isSequenceForcingFlowEnabled && isCustomerInfoHidingLogicEnabled
    }

    private fun createPendingIntent(): PendingIntent {
        val intent = navigator.getIntent(mContext, OrderEvent.PayloadEvent())
        // FLAG_IMMUTABLE exists only from API 23, so older versions get FLAG_UPDATE_CURRENT alone.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    private fun showEnterNotification(context: Context, orderId: Int) {
        // The bus event is posted every time; the system alert only when the task list is not in
        // front.
        EventBus.post(EnterCustomerRadiusEventData(Data(orderId)))
        if (!AppVisibility.isForeground) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val helper = LocationNotificationHelper(context, notificationManager)
            val title = context.getString(R.string.customer_notification_title)
            val body = context.getString(R.string.customer_notification_body)
            helper.showAlert(4, title, body, createPendingIntent())
        }
    }

    private fun releaseCustomerGeofence() {
        // With no stored customer, nothing is recorded or cleared.
        val customerInfo = mLocationTrackingDataManager.getCurrentDeliveringCustomer() ?: return
        val customerId = customerInfo.id.toString()
        // The customer must be recorded before removeGeofence clears the stored customer.
        mLocationTrackingDataManager.setLocalFencingCustomer(customerId)
        scheduleLocalCacheCleanup(customerId)
        removeGeofence()
    }

    private fun scheduleLocalCacheCleanup(customerId: String) {
        val workRequest = OneTimeWorkRequestBuilder<RemoveCustomerLocalCacheWorker>()
            .setInputData(workDataOf("CUSTOMER_ID" to customerId))
            .setInitialDelay(18, TimeUnit.HOURS)
            .build()
        // Unique work keyed by customer id with REPLACE means releasing the same customer again
        // restarts the 18-hour delay instead of queueing a second job.
        WorkManager.getInstance(mContext).beginUniqueWork(customerId, ExistingWorkPolicy.REPLACE, workRequest)
            .enqueue()
    }

    fun onLocationUpdate(location: Location) {
        val customerInfo = mLocationTrackingDataManager.getCurrentDeliveringCustomer()
        val orderId = mLocationTrackingDataManager.getCurrentOrderId()
        // If the coordinates or the order id are missing, the fix is ignored.
        if (customerInfo?.lat != null &&
            customerInfo.lng != null &&
            orderId != null
        ) {
            val customerLocation = Location("Client location").apply {
                latitude = customerInfo.lat!!
                longitude = customerInfo.lng!!
            }
            // The comparison is inclusive, so a distance exactly equal to the radius counts as an
            // entry. The radius is read from the flag again on every fix.
            if (location.distanceTo(customerLocation) <= getCustomerApproachRadius()) {
                // This clears the stored customer and order, so later fixes fail the check above
                // and entry is handled once. The local orderId is still available for the calls
                // below.
                releaseCustomerGeofence()
                showEnterNotification(mContext, orderId)
                CommonUtils.logDebug(
                    "Geofencing",
                    "Geofencing enter order:$orderId radius"
                )
                AnalyticsTracker.sendEnter(context = mContext, orderId = orderId)
            }
        }
    }

    /**
     * Membership is checked by the customer id as a string.
     */
    fun isCustomerTracked(customerID: String) =
        mLocationTrackingDataManager.getLocalFencedCustomers().contains(customerID)

    fun addCustomerGeofence(
        customerInfo: CustomerInfo,
        orderId: Int,
    ) {
        // A customer without coordinates is only logged, and existing tracking is left as it is.
        if (customerInfo.lat != null && customerInfo.lng != null) {
            val trackingOrderId = mLocationTrackingDataManager.getCurrentOrderId()
            val trackingCustomerInfo = mLocationTrackingDataManager.getCurrentDeliveringCustomer()
            // If the same order and the same coordinates are already tracked, the method returns
            // early, so no duplicate analytics event is sent.
            if (trackingOrderId != null &&
                orderId == trackingOrderId &&
                trackingCustomerInfo?.lat == customerInfo.lat &&
                trackingCustomerInfo?.lng == customerInfo.lng
            ) {
                return
            } else if (!isCustomerTracked(customerInfo.id.toString())) {
                if (isCustomerApproachEnabled() && isLocalGeofencingEnabled()) {
                    mLocationTrackingDataManager.setCurrentDeliveringCustomer(customerInfo)
                    mLocationTrackingDataManager.setCurrentOrderId(orderId)
                    AnalyticsTracker.sendAdd(
                        context = mContext,
                        orderId = orderId,
                        isSuccess = true
                    )
                    CommonUtils.logDebug(
                        "DriverCustomerApproach",
                        "addCustomerGeoFencing Success order: $orderId"
                    )
                } else {
                    // When the flags are off, current tracking is cleared, so onLocationUpdate
                    // stops finding a customer to check.
                    mLocationTrackingDataManager.clearCurrentOrderId()
                    mLocationTrackingDataManager.clearCurrentDeliveringCustomer()
                }
            }
        } else {
            CommonUtils.logDebug(
                "DriverCustomerApproach",
                "getOrderGeoFence: $customerInfo"
            )
        }
    }

    private fun isLocalGeofencingEnabled(): Boolean =
        launchDarkly.getBooleanFlag("enable-local-geofencing", false)
}
