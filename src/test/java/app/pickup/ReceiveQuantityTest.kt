/*
 * A Robolectric test exercises ReceiveQuantityViewModel over the pickup modules plus
 * receiveQuantityModule, against the shared test backend. The receive helper subscribes to the
 * view model's states on the main dispatcher and initialises the view model with a product. It
 * then applies a choice, sends the quantity, and pumps the main looper until a SearchIdle state
 * appears, returning every SearchCount it saw. The test chains two receives on one package and
 * re-reads the to-pick list between them, so the second dialog starts from what the backend now
 * holds.
 */
package app.pickup

import android.location.Location
import app.di.coreModule
import app.di.receiveQuantityModule
import app.inventory.InventoryPreviewRepository
import app.pickup2.RequestNotFullyPickedUpProductsUseCase
import app.state.SearchState
import app.sylavex.di.driverModule
import com.pelnero.datacore.data.model.Product
import com.pelnero.datacore.data.model.Warehouse
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.RequestState
import com.pelnero.operation.AppTestHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import pickuplist.viewmodel.ReceiveQuantityViewModel
import pickupv2tracking.PickupV2Tracker

/** The receive-quantity dialog's view model, over the modules the pickup screen and the dialog load. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ShadowLocationServices::class], instrumentedPackages = ["com.google.android.gms.location"])
class ReceiveQuantityTest {

    /**
     * Modules go into the global Koin context, so that context is stopped after each test.
     */
    @After
    fun tearDown() = stopKoin()

    /** The dialog starts at the whole quantity, or at what was picked, below which it can't go; the whole quantity moves a package to picked. */
    @Test
    fun theChosenQuantityIsReceivedAndTheWholeQuantityMovesThePackageToPicked() = runBlocking {
        AppTestHost.backend
        AppTestHost.logIn("0500000011")
        loadKoinModules(listOf(coreModule, driverModule, PickupV2Tracker.create(), receiveQuantityModule))
        val koin = GlobalContext.get()
        val repository = koin.get<InventoryPreviewRepository>()
        repository.totalCount = 8150
        // The warehouse and the shadow location share coordinates, so the receive is made at the
        // warehouse.
        repository.setWarehouse(Warehouse(id = 8160, name = "East Warehouse", lat = 24.7, lng = 46.8))
        ShadowLocationServices.location = Location("").apply { latitude = 24.7; longitude = 46.8 }

        val flour = toPick(koin).single { it.packageId == 8151 }
        // The flour package opens at 4, and one decrement shows 3, which is then received.
        assertEquals(listOf(4, 3), receive(koin, flour) { it.decrementQuantity() })
        val partly = toPick(koin).single { it.packageId == 8151 }
        // After 3 are received, the package stays to pick with totalPickup 3.
        assertEquals(3, partly.totalPickup)

        // The dialog now opens at 3. A decrement leaves it at 3 because it cannot go below what
        // was picked, and an increment gives 4, the whole quantity.
        assertEquals(listOf(3, 3, 4), receive(koin, partly) { it.decrementQuantity(); it.incrementQuantity() })
        // Receiving the whole quantity removes 8151, leaving only 8152 to pick.
        assertEquals(listOf(8152), toPick(koin).map { it.packageId })
    }

    /**
     * Exactly one Success state must be emitted, and its result must be non-null, or the test
     * fails.
     */
    private suspend fun toPick(koin: Koin): List<Product> = koin.get<RequestNotFullyPickedUpProductsUseCase>()(1, 10).toList()
        .filterIsInstance<RequestState.Success<BasePaginationResponse<Product>>>().single().response.result!!

    /** Opens the dialog's view model on the product, chooses, receives; the quantities it showed. */
    private fun receive(koin: Koin, product: Product, choose: (ReceiveQuantityViewModel) -> Unit): List<Int> {
        val viewModel = koin.get<ReceiveQuantityViewModel>()
        val states = mutableListOf<SearchState>()
        // States are gathered on the main dispatcher, which runs only while the paused main looper
        // is pumped.
        val collecting = GlobalScope.launch(Dispatchers.Main) { viewModel.observeState().toList(states) }
        // This lets the collector subscribe before initReceiveQuantity, so the first count is not
        // missed.
        AppTestHost.settle(10)
        viewModel.initReceiveQuantity(product)
        choose(viewModel)
        viewModel.updatePickupQuantity()
        // The looper is pumped up to 100 times, stopping once a SearchIdle state has arrived.
        for (i in 0 until 100) if (states.none { it is SearchState.SearchIdle }) AppTestHost.settle(100)
        // Cancelling stops the collection, so it does not outlive this helper.
        collecting.cancel()
        assertTrue(states.toString(), states.any { it is SearchState.SearchIdle })
        // Counts come back in emission order; for example, one decrement from 4 gives 4 then 3.
        return states.filterIsInstance<SearchState.SearchCount>().map { it.count }
    }
}
