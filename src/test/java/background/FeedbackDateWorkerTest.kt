package background

import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.repository.DordeRoClient
import com.pelnero.driverhome.presentation.ui.DriverHomeActivity
import com.pelnero.operation.AppTestHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** The day asked to be rated is kept, and the feedback-dates worker is set to drop it 24 hours later. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FeedbackDateWorkerTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theSavedDaysRemovalWaitsADay() {
        AppTestHost.home(DriverHomeActivity::class.java, "0500000015")
        val cache = GlobalContext.get().get<DordeRoClient>()
        val day = cache.getSentFeedbackDates().single()
        // The removal waits a day under the date's own name; WorkManager's clock here is the wall clock, so it is not run.
        val removal = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork(day).get().single()
        assertEquals(WorkInfo.State.ENQUEUED, removal.state)
        assertEquals(24.0, (removal.nextScheduleTimeMillis - System.currentTimeMillis()) / 3_600_000.0, 0.1)
    }
}
