/*
 * Implements OrderRepository by reading two feature flags through FeatureFlagClient and passing
 * order details and saved shipment items straight through to MemoryDataSource. The flag reads and
 * the memory accessors share no state, so they can be called in any order.
 */
package driversupport

import app.featureflags2.FeatureFlagClient
import com.google.gson.Gson
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.datacore.data.model.launchDarklyModels.DriverSupportDarklyModel
import datasource.MemoryDataSource
import repository.OrderRepository
import com.pelnero.dropOffOrder.domain.model.DropOffListItem as ShipmentState
import java.util.ArrayList

/**
 * Holds no state of its own. In flagSet, the comparison with true makes a null showHelpButton read
 * as false.
 */
class DriverSupportRepository(private val memoryDataSource: MemoryDataSource, private val launchDarkly: FeatureFlagClient): OrderRepository {
    // The flag holds a JSON model; an all-default model serves as the fallback.
    override fun flagSet() =
        Gson().fromJson(
            launchDarkly.getStringFlag(
                "driver-care-options-control",
                (Gson().toJson(
                    DriverSupportDarklyModel(),
                    DriverSupportDarklyModel::class.java
                ))
            ),DriverSupportDarklyModel::class.java
        ).showHelpButton == true

    override fun stringOrDefault(default: String): String {
        // Passes the caller's default as the fallback value for the send-dropoff-cta-text flag.
        return launchDarkly.getStringFlagOrFallback(
            "send-dropoff-cta-text",
            default
        )
    }


    override fun orderDetails(): OrderDetails? {
        return memoryDataSource.getOrderDetails()
    }

    override fun saveOrderDetails(orderDetails: OrderDetails) {
        memoryDataSource.saveOrderDetails(orderDetails)
    }

    override fun shipmentStates(): ArrayList<ShipmentState> {
        // ShipmentState is DropOffListItem imported under another name, so the saved items are
        // returned under that alias.
        return memoryDataSource.getSavedItems()
    }
}
