package app.pickup

import app.inventory.InventoryPreviewRepository
import app.pickup2.RequestFullyPickedUpProductsUseCase
import app.di.coreModule
import app.sylavex.di.driverModule
import app.pickup2.RequestNotFullyPickedUpProductsUseCase
import com.pelnero.datacore.data.model.Product
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.RequestState
import com.pelnero.operation.AppTestHost
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import pickupv2tracking.PickupV2Tracker

/** J9 (so far): the pickup screen's module, loaded as its activity does, reads a pickup task's products from the backend. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PickupProductsTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theTasksProductsToPickAndPickedComeApartAndFillTheRepository() = runBlocking {
        AppTestHost.backend
        AppTestHost.logIn("0500000011")
        // The driver home's task list, which starts the pickup, holds the driver's realtime channel and preferences.
        loadKoinModules(listOf(coreModule, driverModule, PickupV2Tracker.create()))
        val koin = GlobalContext.get()
        val repository = koin.get<InventoryPreviewRepository>()
        repository.totalCount = 8101

        val toPick = koin.get<RequestNotFullyPickedUpProductsUseCase>()(1, 10).toList()
            .filterIsInstance<RequestState.Success<BasePaginationResponse<Product>>>().single().response
        assertEquals(listOf(8111, 8112), toPick.result!!.map { it.packageId })
        assertEquals(listOf(8111, 8112), repository.getProducts().map { it.packageId })

        val picked = koin.get<RequestFullyPickedUpProductsUseCase>()(1, 10).toList()
            .filterIsInstance<RequestState.Success<BasePaginationResponse<Product>>>().single().response
        assertEquals(listOf(8113), picked.result!!.map { it.packageId })
        assertEquals(listOf(8113), repository.getFilteredProducts().map { it.packageId })
    }
}
