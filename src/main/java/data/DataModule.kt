package data

import app.featureflags2.FeatureFlagClient
import app.location.LocationHelper
import app.order3.OrderState
import app.order3.UserStorage
import app.orderdetails.OrderDetailsRepositoryImpl
import app.tracking.state.DriverOrderState
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** The open order's state while the driver order screen lives: the order in memory, the stored user and flags. */
object DataModule {
    private val module = module {
        single { OrderState() }
        single { UserStorage(get()) }
        single<DriverOrderState> { OrderDetailsRepositoryImpl(get(), get(), get<FeatureFlagClient>(), LocationHelper(androidContext())) }
    }

    fun module(): Module = module
}
