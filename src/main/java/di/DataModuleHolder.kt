package di

import app.orders.OrderRepository
import app.orders.OrderRepositoryImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import order.status.ActiveOrdersFetcher

/**
 * The driver's data module that the driver's screens load for their life (DataModule.getModule()):
 * the driver's orders of a day and today's open ones. The part of dataModule (DataModule.kt) that
 * compiles so far; the orders' API comes with the screen's module.
 */
object DataModule {
    private val module = module {
        single<OrderRepository> { OrderRepositoryImpl(get()) }
        factory<ActiveOrdersFetcher> { ActiveOrdersFetcher(get()) }
    }

    fun getModule(): Module = module
}
