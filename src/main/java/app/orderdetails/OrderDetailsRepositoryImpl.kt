/*
 * Implements DriverOrderState over three sources: in-memory OrderState for per-order values,
 * UserStorage for the stored user, fenced customers and OTP records, and FeatureFlagClient for
 * remote flags, some holding JSON models parsed with Gson. Values written through setFlag,
 * updateStatus and setOrderDetails are read back through getAutoAccept, getRetryCount, getStatus,
 * isLoading, getFlag and getOrderDetails. Location reads turn LocationHelper callbacks and
 * EventBus events into callback flows that stay open until the collector cancels.
 */
package app.orderdetails

import android.location.Location
import app.events.EventBus
import app.featureflags2.FeatureFlagClient
import app.location.LocationHelper
import app.order3.OrderState
import app.order3.UserStorage
import app.time4.DateOnly
import app.tracking.state.DriverOrderState
import com.google.gson.Gson
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.datacore.data.model.User
import com.pelnero.datacore.data.model.launchDarklyModels.ContentAndTitleModel
import com.pelnero.datacore.data.model.launchDarklyModels.DriverSupportDarklyModel
import com.pelnero.datacore.data.model.launchDarklyModels.TrackingRadiusConfigsModel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class OrderDetailsRepositoryImpl(
    private val localDataSource: UserStorage,
    private val memoryDataSource: OrderState,
    private val launchDarkly: FeatureFlagClient,
    private val locationHelper: LocationHelper
) : DriverOrderState {

    override fun setFlag(flag: Boolean?) {
        memoryDataSource.setDismissed(flag)
    }

    /**
     * All three values are set together; getRetryCount, getStatus and isLoading later return them,
     * so before any call they reflect whatever OrderState already held.
     */
    override fun updateStatus(pickupStatus: Int, deliveryDate: DateOnly, arriveAtDone: Boolean) {
        memoryDataSource.apply {
            setCount(pickupStatus)
            setPickup(deliveryDate)
            setConfirmed(arriveAtDone)
        }
    }

    /**
     * Only latitude and longitude of the fix are passed, so the Location's accuracy plays no part
     * in the check.
     */
    override fun isNearLocation(
        location: Location,
        targetLat: Double,
        targetLong: Double,
        radiusMeters: Double
    ): Boolean =
        locationHelper.isWithinDistance(
            location.latitude,
            location.longitude,
            targetLat,
            targetLong,
            radiusMeters
        )

    /**
     * Emits once per callback: the fix on success or null on failure, so collectors must treat
     * null as a failed read.
     */
    override suspend fun fetchCurrentLocation(): Flow<Location?> = callbackFlow {
        locationHelper.requestCurrentLocation(
            onSuccess = { location ->
                trySend(location)
            },
            onFailure = {
                trySend(null)
            }
        )
        // The flow stays open after the emission and ends only when the collector cancels, so a
        // caller wanting one value must take the first.
        awaitClose { }
    }

    override suspend fun fetchLastLocation(): Flow<Location?> = callbackFlow {
        // Only a success callback is given, so on failure nothing is emitted and the flow waits
        // with no value.
        locationHelper.requestLastLocation(onSuccess = { location ->
            trySend(location)
        })

        awaitClose { }
    }

    override suspend fun fetchRoute(): Flow<Location> = callbackFlow {
        // Forwards every Location published on EventBus while collected; an error is only printed
        // and does not close the flow.
        val subscription = EventBus.eventsOfType(Location::class.java)
            .subscribe(
                {
                    trySend(it)
                },
                {
                    it.printStackTrace()
                }
            )

        // Disposing on close keeps the EventBus subscription from outliving the collector.
        awaitClose { subscription.dispose() }
    }

    override fun setOrderDetails(orderDetails: OrderDetails) {
        memoryDataSource.setOrderDetails(orderDetails)
    }

    override fun getLabel(default: String): String = launchDarkly
        .getStringFlagOrFallback("send-dropoff-cta-text", default)

    override fun getDistance(): Double {
        // The fallback is a default TrackingRadiusConfigsModel serialized to JSON, so a missing
        // flag parses back into that default model.
        val model = launchDarkly.getStringFlag(
            "driver-tracking-radius-configs",
            Gson().toJson(TrackingRadiusConfigsModel(), TrackingRadiusConfigsModel::class.java)
        )
        // customerApproach is scaled by 1000, so a flag value of 0.5 returns 500.0.
        return (Gson().fromJson(model, TrackingRadiusConfigsModel::class.java).customerApproach * 1000)
    }

    override fun isTracking(): Boolean = launchDarkly.getBooleanFlag(
            "enable-constraint-delivery-action-to-customer-location"
        )

    override fun isActive(): Boolean {
            val model = launchDarkly.getStringFlag(
                "driver-care-options-control",
                Gson().toJson(DriverSupportDarklyModel(), DriverSupportDarklyModel::class.java)
            )
            // Comparing with true makes a null showHelpButton count as false.
            return (model.let {
                Gson().fromJson(
                    it,
                    DriverSupportDarklyModel::class.java
                ).showHelpButton
            } == true)
        }
    override fun getAutoAccept(): Boolean? = memoryDataSource.getDismissed()
    override fun getRetryCount(): Int? = memoryDataSource.getCount()
    override fun isOffline(): Boolean = launchDarkly.getBooleanFlag("force-skip-near-customer-location")

    override fun isLoading(): Boolean = memoryDataSource.isConfirmed()
    override fun getUser(): User? = localDataSource.getUser()
    override fun getStatus(): DateOnly? = memoryDataSource.getPickup()
    override fun isClientTagCheckEnabled(): Boolean = launchDarkly.getBooleanFlag(
            "enable-local-geofencing"
        )
    override fun isVisible(): Boolean = launchDarkly.getBooleanFlag(
            "enable-sequence-forcing-flow"
        )
    /**
     * Null when no order details are stored or they carry no pickupStatus; otherwise the result of
     * isFullyPickedUp.
     */
    override fun getFlag(): Boolean? {
            val pickupStatus =
                memoryDataSource.getOrderDetails()?.pickupStatus
            return pickupStatus?.isFullyPickedUp()
        }
    override fun getTags(): Set<String> = localDataSource.getFencingCustomers()

    override fun resolveContent(defaultModel: ContentAndTitleModel): ContentAndTitleModel {
        // The caller's model is serialized as the fallback, so without a flag value the result is
        // a fresh copy parsed from that JSON.
        val titleMessageModelJSON = Gson().toJson(defaultModel, ContentAndTitleModel::class.java)
        val model = launchDarkly.getStringFlag("credit-order-warning-popup-message", titleMessageModelJSON)
        return model.let {
            Gson().fromJson(
                it,
                ContentAndTitleModel::class.java
            )
        }
    }

    /**
     * Unlike the flags read without a second argument, this one, isReady, isPaused and isSelected
     * pass true as the fallback.
     */
    override fun isEnabled(): Boolean = launchDarkly.getBooleanFlag("show-pickup-request-popup", true)

    override fun hasCode(orderId: Int): Boolean = localDataSource
        .isOtpShown(orderId)

    override fun isReady(): Boolean = launchDarkly.getBooleanFlag("enable-customer-info-for-SD", true)
    override fun isPaused(): Boolean = launchDarkly.getBooleanFlag("enable-ready-shipments-delivery-restrictions", true)
    override fun getOrderDetails(): OrderDetails? = memoryDataSource.getOrderDetails()
    override fun isExpired(): Boolean = launchDarkly.getBooleanFlag("force-dropoff-access-near-customer-radius")
    override fun isSynced(): Boolean = launchDarkly.getBooleanFlag(
            "enable-customer-info-hiding-logic"
        )
    override fun isSelected(): Boolean = launchDarkly.getBooleanFlag("show-credit-order-popup", true)
}
