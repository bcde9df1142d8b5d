/*
 * Robolectric tests drive the pickup use cases, resolved from Koin, against the shared test
 * backend after AppTestHost logs a driver in. Each test loads the core, driver and tracker modules
 * and takes the InventoryPreviewRepository from the same graph. It sets that repository's
 * totalCount, then calls the use cases and checks both the states they emit and what they leave in
 * the repository. The receive test runs its use case on an IO thread while the test thread pumps
 * the main looper, because location answers arrive there. The to-pick list must be loaded before
 * selected quantities can be set on its products.
 */
package app.pickup

import app.inventory.InventoryPreviewRepository
import app.pickup2.ReceiveProductQuantityUseCase
import app.pickup2.RequestFullyPickedUpProductsUseCase
import app.di.coreModule
import app.sylavex.di.driverModule
import app.pickup2.RequestNotFullyPickedUpProductsUseCase
import com.pelnero.datacore.data.model.Product
import com.pelnero.datacore.data.model.Warehouse
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.RequestState
import com.pelnero.operation.AppTestHost
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import android.location.Location
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import pickup.model.PickupProductQuantity
import pickupv2tracking.PickupV2Tracker

/** The pickup screen's module, loaded as its activity does, reads a pickup task's products from the backend. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ShadowLocationServices::class], instrumentedPackages = ["com.google.android.gms.location"])
class PickupProductsTest {

    /**
     * Each test loads modules into the global Koin context, so stopping it afterwards keeps one
     * test's definitions and instances out of the next.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theTasksProductsToPickAndPickedComeApartAndFillTheRepository() = runBlocking {
        // The property is read only for its side effect, so the backend exists before the log-in
        // below reaches it.
        AppTestHost.backend
        AppTestHost.logIn("0500000011")
        // The driver home's task list, which starts the pickup, holds the driver's realtime channel and preferences.
        loadKoinModules(listOf(coreModule, driverModule, PickupV2Tracker.create()))
        val koin = GlobalContext.get()
        val repository = koin.get<InventoryPreviewRepository>()
        repository.totalCount = 8101

        // toList collects the whole flow, and filterIsInstance then single demands exactly one
        // Success among whatever other states are emitted; anything else fails the test.
        val toPick = koin.get<RequestNotFullyPickedUpProductsUseCase>()(1, 10).toList()
            .filterIsInstance<RequestState.Success<BasePaginationResponse<Product>>>().single().response
        assertEquals(listOf(8111, 8112), toPick.result!!.map { it.packageId })
        // The same call must also store the products in the repository instance resolved above, so
        // the response and the repository agree.
        assertEquals(listOf(8111, 8112), repository.getProducts().map { it.packageId })

        val picked = koin.get<RequestFullyPickedUpProductsUseCase>()(1, 10).toList()
            .filterIsInstance<RequestState.Success<BasePaginationResponse<Product>>>().single().response
        assertEquals(listOf(8113), picked.result!!.map { it.packageId })
        // Fully picked products go to the repository's filtered list, not to its main product
        // list.
        assertEquals(listOf(8113), repository.getFilteredProducts().map { it.packageId })
    }

    /** Quantities chosen above what was picked are sent as the difference; a package received in full moves to the picked list. */
    @Test
    fun receivingQuantitiesIsKeptAndAPackagePickedInFullMovesToPicked() = runBlocking {
        AppTestHost.backend
        AppTestHost.logIn("0500000011")
        loadKoinModules(listOf(coreModule, driverModule, PickupV2Tracker.create()))
        val koin = GlobalContext.get()
        val repository = koin.get<InventoryPreviewRepository>()
        repository.totalCount = 8102
        // The warehouse coordinates equal the location the shadow reports below, so the receive is
        // made at the warehouse.
        repository.setWarehouse(Warehouse(id = 8122, name = "South Warehouse", lat = 24.6, lng = 46.7))
        // This loads the to-pick products into the repository; the products looked up by package
        // id below exist only after this call.
        koin.get<RequestNotFullyPickedUpProductsUseCase>()(1, 10).toList()
        repository.getProducts().single { it.packageId == 8114 }.selectedQuantity = 4
        repository.getProducts().single { it.packageId == 8115 }.selectedQuantity = 3
        // The chosen quantities are set both on each product and as the repository's selected
        // items.
        repository.setSelectedItems(arrayListOf(PickupProductQuantity(8114, 4), PickupProductQuantity(8115, 3)))

        // The driver stands at the warehouse; location answers come through the main looper.
        ShadowLocationServices.location = Location("").apply { latitude = 24.6; longitude = 46.7 }
        // The use case runs on an IO thread so the test thread stays free to pump the paused main
        // looper, where the location answers it waits for are delivered.
        val receiving = GlobalScope.async(Dispatchers.IO) { koin.get<ReceiveProductQuantityUseCase>()(null).toList() }
        // The loop runs at most 100 rounds of settle(100) and skips the remaining rounds once the
        // receive has finished.
        for (i in 0 until 100) if (!receiving.isCompleted) AppTestHost.settle(100)
        val states = receiving.await()
        // The text of the states is the failure message, so an Error state shows what went wrong.
        assertTrue(states.toString(), states.any { it is RequestState.Success })

        val toPick = koin.get<RequestNotFullyPickedUpProductsUseCase>()(1, 10).toList()
            .filterIsInstance<RequestState.Success<BasePaginationResponse<Product>>>().single().response.result!!
        // Package 8114 was chosen at 4 and stays to pick with totalPickup 4; 8115, chosen at 3,
        // has left this list.
        assertEquals(listOf(8114 to 4), toPick.map { it.packageId to it.totalPickup })
        val picked = koin.get<RequestFullyPickedUpProductsUseCase>()(1, 10).toList()
            .filterIsInstance<RequestState.Success<BasePaginationResponse<Product>>>().single().response.result!!
        // Package 8115 now follows 8116 in the picked list, although this test never received
        // 8116.
        assertEquals(listOf(8115, 8116), picked.map { it.packageId })
    }
}
