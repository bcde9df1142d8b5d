/*
 * Logs a driver in, checks that the login leads to the driver home, and loads the driver-order
 * module into Koin before DriverOrderRepository is fetched. It then sets order 8301 on the way
 * twice. Each call's flow is collected into a list. The first list must hold exactly one Success
 * whose result names 8303 as the current order. The second must hold some Error, so the backend
 * kept the first change.
 */
package driver.order

import app.time4.DateOnly
import com.pelnero.datacore.data.model.ChangeBulkStatusResponse
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import com.pelnero.driverhome.presentation.ui.DriverHomeActivity
import com.pelnero.operation.AppTestHost
import driverorderdetails.DriverOrderDetailsModule
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** Starting the trip of a delivery is sent through the driver-order repository and kept by the backend. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OrderTaskStatusTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun startingTheTripIsKept() {
        AppTestHost.backend
        assertEquals(DriverHomeActivity::class.java.name, AppTestHost.logIn("0500000013")!!.component?.className)
        loadKoinModules(DriverOrderDetailsModule.module())
        val repository = GlobalContext.get().get<DriverOrderRepository>()

        // toList collects every state the flow emits, so successes are filtered out of the list
        // and single() demands exactly one.
        val started = runBlocking { repository.setDriverOrderTaskStatus(8301, "on_the_way", null, DateOnly(), null, null, null, null, null).toList() }
        val success = started.filterIsInstance<RequestState.Success<BaseResponse<ChangeBulkStatusResponse>>>().single()
        // The answer names the day's next delivery.
        assertEquals(8303, success.response.result?.currentOrderId)

        // Kept: the same order can't be started twice.
        val again = runBlocking { repository.setDriverOrderTaskStatus(8301, "on_the_way", null, DateOnly(), null, null, null, null, null).toList() }
        // any() accepts an Error anywhere among the emitted states.
        assertTrue(again.any { it is RequestState.Error })
    }
}
