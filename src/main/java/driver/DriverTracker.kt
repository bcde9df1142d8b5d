package driver

import app.orderupdates.usecase.ListenOnProductQuantityUpdatesUseCase
import app.orderupdates.usecase.ListenOnShipmentCanceledUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The driver's live updates that the warehouse tasks' lists hear besides those of the task list
 * (driverModule, loaded under them): product quantities and cancelled shipments.
 */
object DriverTracker {
    private val module = module {
        factory { ListenOnProductQuantityUpdatesUseCase(get()) }
        factory { ListenOnShipmentCanceledUseCase(get()) }
    }

    fun create(): Module = module
}
