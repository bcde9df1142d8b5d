/*
 * Implements OrderLiveEventsRepository by returning one PickupDataSource stream from each getter,
 * with no mapping, caching or buffering between them. Collection, errors and completion behave
 * exactly as the source flow does.
 */
package pickuplist.repository

import kotlinx.coroutines.flow.Flow
import pickupevents.OrderClientUpdate
import pickupevents.OrderLocationUpdate
import pickupevents.OrderPaymentUpdate
import pickupevents.OrderPickupList
import pickupevents.OrderPickupStatus
import pickupevents.OrderPickupSummary
import pickupevents.OrderStatusUpdate
import pickupevents.ProductQuantityUpdate
import pickuprepo.OrderLiveEventsRepository
import pickupsource.PickupDataSource

/**
 * Each getter is tied to one source stream by element type rather than by name. For example,
 * getPickupItems yields OrderPaymentUpdate, getPickupSummaries yields ProductQuantityUpdate and
 * getPickupSettings yields OrderPickupSummary, so callers should check the return type.
 */
class DataSourceRepository(private val dataSource: PickupDataSource) : OrderLiveEventsRepository {
    override fun getPickupItems(): Flow<OrderPaymentUpdate> {
      return dataSource.orderPaymentUpdates()
    }

    override fun getPickupHistory(): Flow<OrderClientUpdate> {
        return dataSource.orderClientUpdates()
    }

    override fun getPickupStatuses(): Flow<OrderPickupStatus> {
        return dataSource.orderPickupStatuses()
    }

    override fun getPickupOrders(): Flow<OrderLocationUpdate> {
        return dataSource.orderLocationUpdates()
    }

    override fun getPickupLists(): Flow<OrderPickupList> {
        return dataSource.orderPickupLists()
    }

    override fun getPickupSummaries(): Flow<ProductQuantityUpdate> {
        return dataSource.productQuantityUpdates()
    }

    override fun getPickupDetails(): Flow<OrderStatusUpdate> {
        return dataSource.orderStatusUpdates()
    }

    override fun getPickupSettings(): Flow<OrderPickupSummary> {
        return dataSource.orderPickupSummaries()
    }

}
