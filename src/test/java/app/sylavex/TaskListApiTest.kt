/*
 * A Robolectric test starts its own OperationBackend on a free port, points OPERATION_BACKEND_URL
 * at it, and starts Koin with the preferences, network, task-list network and core modules. It
 * then stores a token obtained through raw HTTP log-in calls. The test reads today's tasks through
 * TasksListRemoteDataSource and starts a planned pickup twice through
 * StartPickupTasksRemoteDataSource. Tear-down stops Koin before the backend and restores the
 * property's earlier value, or clears it if it had none.
 */
package app.sylavex

import android.app.Application
import app.di.coreModule
import app.network.di.networkModule as taskListNetworkModule
import app.preferences2.PreferencesStore
import app.returns2.TasksListResponse
import app.sylavex.remote.StartPickupTasksRemoteDataSource
import app.sylavex.remote.TasksListRemoteDataSource
import backend.OperationBackend
import com.google.gson.JsonParser
import com.pelnero.datacore.data.model.TaskStatus
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import di.networkModule
import di.preferencesModule
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Paths
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The driver's task list through the task list's own Koin modules, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskListApiTest {
    /**
     * setUp starts a fresh backend for each test.
     */
    private lateinit var backend: OperationBackend
    /** The backend setting before this test, put back after it (the shared backend of the other tests may be running). */
    private val previousUrl: String? = System.getProperty("OPERATION_BACKEND_URL")

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which is read back through port().
        backend = OperationBackend(Paths.get("stubs/server/seed.json"), 0).start()
        System.setProperty("OPERATION_BACKEND_URL", "http://127.0.0.1:${backend.port()}/")
        val application: Application = RuntimeEnvironment.getApplication()
        // Two modules share the name networkModule, so the task list's one is imported under an
        // alias and both are loaded.
        startKoin { androidContext(application); modules(preferencesModule, networkModule, taskListNetworkModule, coreModule) }
        // The token comes from a log-in made straight over HTTP and is put in the preferences
        // store under KEY_USER_ACCESS_TOKEN.
        GlobalContext.get().get<PreferencesStore>().putString("KEY_USER_ACCESS_TOKEN", logIn("0500000002"))
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
        // Only an earlier value is restored, so a run that started without the property leaves
        // none behind.
        if (previousUrl == null) System.clearProperty("OPERATION_BACKEND_URL") else System.setProperty("OPERATION_BACKEND_URL", previousUrl)
    }

    @Test
    fun todaysTasksArriveWithTheirDatesAndAPlannedPickupStartsOnce() = runBlocking {
        // Exactly one Success must be emitted, with a non-null result.
        val tasks = GlobalContext.get().get<TasksListRemoteDataSource>().getTasks(0, null, true).toList()
            .filterIsInstance<RequestState.Success<BaseResponse<TasksListResponse>>>().single().response.result!!
        assertEquals(listOf(5001, 5002), tasks.deliveryTasks.map { it.orderId })
        // Every delivery task must be flagged as today's.
        assertTrue(tasks.deliveryTasks.all { it.isToday })
        assertEquals(TaskStatus.PLANNED, tasks.pickupTasks.single().currentStatus)

        val starts = GlobalContext.get().get<StartPickupTasksRemoteDataSource>()
        // The first start of pickup task 801 must succeed.
        assertTrue(starts.startPickup(801).toList().any { it is RequestState.Success })
        val again = starts.startPickup(801).toList()
        // A second start of the same task must give an Error and no Success.
        assertTrue(again.none { it is RequestState.Success } && again.any { it is RequestState.Error })
    }

    private fun logIn(phone: String): String {
        // The GET comes first; the POST then sends the code the backend reports for this phone
        // through loginCode.
        request("GET", "operation/users/login/?user_phone=$phone", null)
        val body = request("POST", "operation/users/login/", "user_phone=$phone&code=${backend.loginCode(phone)}")
        // The token sits at result.profile.token in the POST response.
        return JsonParser.parseString(body).asJsonObject.getAsJsonObject("result")
            .getAsJsonObject("profile").get("token").asString
    }

    private fun request(method: String, path: String, form: String?): String {
        val connection = URL("http://127.0.0.1:${backend.port()}/$path").openConnection() as HttpURLConnection
        connection.requestMethod = method
        // Output is turned on only for a form body; a GET sends no body.
        if (form != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(form.toByteArray()) }
        }
        // Reading inputStream throws on an HTTP error status, so a failed call fails the test
        // here.
        return connection.inputStream.use { it.readBytes().decodeToString() }
    }
}
