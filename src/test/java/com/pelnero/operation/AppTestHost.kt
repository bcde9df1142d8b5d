package com.pelnero.operation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.driver.model.Task
import app.pickup.ShadowLocationServices
import app.resources.ResId
import app.tasks.list.TaskListAdapter
import backend.OperationBackend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelnero.driverOrderDetails.presentation.ui.activity.DriverOrderDetailsActivity
import com.pelnero.drivercore.presentation.service.LocationService
import com.pelnero.operation.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import widget.swipe.SwipeButton
import java.nio.file.Paths
import java.time.Duration

/** The backend stand-in in the test JVM, seeded from stubs/server/seed.json; the app finds it through its setting. */
object AppTestHost {
    private val server: OperationBackend by lazy { OperationBackend(Paths.get("stubs/server/seed.json"), 0).start() }

    /** Each use points the setting at it again: a test that runs a backend of its own clears the setting when done. */
    val backend: OperationBackend
        get() = server.also { System.setProperty("OPERATION_BACKEND_URL", "http://127.0.0.1:${it.port()}/") }

    /** Runs the main looper in real time so that network answers come back, until an activity is started. */
    fun awaitStartedActivity(millis: Long = 8000): Intent? {
        var left = millis
        while (left > 0) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            left -= 50
        }
        return null
    }

    /** Opens the log-in screen and asks for a code for the phone; the code screen shows. */
    fun requestCode(phone: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.etPhoneNumber).setText(phone)
        login.findViewById<CheckBox>(R.id.termsConditionCB).isChecked = true
        settle(1500)
        assertTrue(login.findViewById<View>(R.id.verifyCodeET).isShown)
        return login
    }

    /** Logs in through the log-in screen with the code the backend issued; the screen the app opens next. */
    fun logIn(phone: String): Intent? {
        val login = requestCode(phone)
        login.findViewById<EditText>(R.id.verifyCodeET).setText(backend.loginCode(phone))
        return awaitStartedActivity()
    }

    /**
     * Logs [phone] in and builds the home screen [cls] from what the log-in starts; after [settleMillis], selects the
     * bottom-navigation [tab] if one is given and waits [tabMillis].
     */
    fun <T : Activity> home(cls: Class<T>, phone: String, settleMillis: Long = 3000, tab: Int? = null, tabMillis: Long = 500): T {
        val home = homeScreen(cls, phone, settleMillis).get()
        if (tab != null) {
            (home.findViewById<BottomNavigationView>(R.id.bottomNavigation) ?: home.findViewById(R.id.bottomNav)).selectedItemId = tab
            settle(tabMillis)
        }
        return home
    }

    /** Logs [phone] in and builds the home screen [cls] from what the log-in starts, waiting [settleMillis]; its controller, so that a test can leave it. */
    fun <T : Activity> homeScreen(cls: Class<T>, phone: String, settleMillis: Long = 3000): ActivityController<T> {
        backend
        return Robolectric.buildActivity(cls, logIn(phone)).setup().also { settle(settleMillis) }
    }

    /** Location on and allowed, with notifications: a driver's screens go on and the driver's start starts tracking. */
    fun allowLocation() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS
        )
    }

    /**
     * Starts the location service that the app asked for and hands it a fix there (needs the test's
     * ShadowLocationServices).
     */
    fun trackAt(latitude: Double, longitude: Double) {
        val app = RuntimeEnvironment.getApplication()
        val tracking = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == LocationService::class.java.name }
        Robolectric.buildService(LocationService::class.java, tracking).create().startCommand(0, 1)
        ShadowLocationServices.deliver(Location("gps").apply { this.latitude = latitude; this.longitude = longitude })
    }

    /** A finger dragged across the swipe button, from its start to near its end. */
    fun swipe(button: SwipeButton) {
        button.measure(0, 0)
        button.layout(0, 0, 1000, 100)
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 50f, 0))
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 900f, 50f, 0))
    }

    /** Taps the delivery of [orderId] in the driver home's task list and builds the order details it opens. */
    fun openOrder(home: Activity, orderId: Int): DriverOrderDetailsActivity {
        val list = home.findViewById<RecyclerView>(ResId.profileRecycler)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        val position = (list.adapter as TaskListAdapter).tasks.indexOfFirst { it is Task.OrderTask && it.order.orderId == orderId }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val opened = awaitStartedActivity()!!
        assertEquals(DriverOrderDetailsActivity::class.java.name, opened.component?.className)
        return Robolectric.buildActivity(DriverOrderDetailsActivity::class.java, opened).setup().get().also { settle(3000) }
    }

    /** Every text in the view's tree. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts in the view's tree that are shown. */
    fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Re-creates [activity] as turning the phone does; the new instance, once resumed. */
    fun <T : Activity> recreate(activity: T): T {
        activity.recreate()
        settle(1000)
        return ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
            .filterIsInstance(activity.javaClass).single()
    }

    fun settle(millis: Long) {
        var left = millis
        while (left > 0) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            left -= 50
        }
    }
}
