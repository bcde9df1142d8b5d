package launcher

import android.Manifest
import android.app.Activity
import android.app.Service
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import app.pickup.ShadowLocationServices
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.time.Duration

/**
 * The host's part of starting the app the way a phone would: the Application from the manifest, the
 * launcher activity, the main looper running, the activities the app starts brought up in turn. It
 * prints the visible texts of the screen with their view ids, then reads steps from standard input:
 * `tap <id or text>`, `type <id> <text>`, `back`, `wait <ms>`, `location <latitude> <longitude>` (where the
 * device is: the last location Play services' fused location gives), `quit`, printing the screen after each.
 * Run by ./start (not a test: its name keeps it out of the test run).
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ShadowLocationServices::class], instrumentedPackages = ["com.google.android.gms.location"])
class AppLauncher {
    private val stack = ArrayList<Activity>()
    /** An activity started for a result: its caller and the intent the caller asked with. */
    private val callers = HashMap<Activity, Pair<Activity, Intent>>()
    private val controllers = HashMap<Activity, ActivityController<out Activity>>()
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun run() {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(main, 0).first().activityInfo
        start(main.setClassName(app, info.name))
        settle(1500)
        printScreen()
        val input = System.`in`.bufferedReader()
        while (true) {
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            println("> $line")
            val (cmd, arg) = line.split(Regex("\\s+"), limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            try {
                when (cmd) {
                    // As a finger would: the tap goes to the view, or to the nearest clickable view holding it.
                    "tap" -> find(arg)?.let { view ->
                        generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick() ?: view.performClick()
                    } ?: composeTap(arg) ?: println("no view '$arg'")
                    "type" -> arg.split(Regex("\\s+"), limit = 2).let { (id, text) ->
                        (find(id) as? EditText)?.setText(text) ?: println("no text field '$id'")
                    }
                    "back" -> roots().lastOrNull()?.let { root ->
                        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
                    }
                    "wait" -> settle(arg.toLongOrNull() ?: 1000)
                    "location" -> arg.split(Regex("\\s+")).map { it.toDouble() }.let { (latitude, longitude) ->
                        ShadowLocationServices.deliver(Location("gps").apply { this.latitude = latitude; this.longitude = longitude })
                    }
                    // The system's permission dialog answered "Allow": a driver's location and notification permissions, location on.
                    "allow" -> {
                        shadowOf(app).grantPermissions(
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS
                        )
                        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
                    }
                    "quit" -> return
                    else -> println("steps: tap <id|text>, type <id> <text>, back, wait <ms>, location <lat> <lng>, allow, quit")
                }
            } catch (e: Throwable) {
                println("step failed: $e")
            }
            settle(300)
            printScreen()
        }
    }

    private fun start(intent: Intent) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val caller = stack.lastOrNull()
        val request = caller?.let { shadowOf(it).nextStartedActivityForResult }?.intent?.takeIf { it.filterEquals(intent) }
        val controller = Robolectric.buildActivity(cls, intent).setup()
        stack.add(controller.get())
        controllers[controller.get()] = controller
        if (request != null) callers[stack.last()] = caller to request
    }

    /** Runs the main looper for the given time, letting background work post back; follows new activities. */
    private fun settle(millis: Long) {
        var left = millis
        do {
            val step = minOf(left, 100)
            Thread.sleep(step)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            left -= step
            while (true) {
                val next = shadowOf(app).nextStartedActivity ?: break
                if (next.component != null) try {
                    start(next)
                } catch (e: Throwable) {
                    println("could not open ${next.component!!.className}: $e")
                }
            }
            while (true) {
                val service = shadowOf(app).nextStartedService ?: break
                val name = service.component?.className ?: continue
                try {
                    Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), service).create().startCommand(0, 1)
                } catch (e: Throwable) {
                    println("could not start $name: $e")
                }
            }
            stack.filter { it.isFinishing || it.isDestroyed }.forEach { done ->
                stack.remove(done)
                // A finished activity's result goes back to the one that asked for it, and it is destroyed.
                callers.remove(done)?.let { (caller, request) -> shadowOf(caller).receiveResult(request, shadowOf(done).resultCode, shadowOf(done).resultIntent) }
                controllers.remove(done)?.takeIf { !done.isDestroyed }?.let { runCatching { it.pause().stop().destroy() } }
            }
        } while (left > 0)
    }

    /** The top activity's window and the windows (dialogs, sheets) opened over it. */
    @Suppress("UNCHECKED_CAST")
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        val top = stack.lastOrNull()?.window?.decorView ?: return views
        val index = views.indexOf(top)
        return if (index < 0) listOf(top) else views.subList(index, views.size).filter { it.isShown }
    }

    private fun idName(view: View): String =
        if (view.id == View.NO_ID) "" else try { view.resources.getResourceEntryName(view.id) } catch (e: Exception) { "" }

    private fun visit(view: View, action: (View) -> Unit) {
        if (!view.isShown) return
        action(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i), action)
    }

    private fun find(key: String): View? {
        var found: View? = null
        roots().asReversed().forEach { root ->
            visit(root) { v ->
                if (found == null && (idName(v) == key || (v is TextView && v.text.toString() == key))) found = v
            }
        }
        return found
    }

    /** A Compose screen's nodes as accessibility sees them (texts merged into their clickable nodes). */
    private fun composeNodes(view: View): List<SemanticsNode> =
        (view as? RootForTest)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true).orEmpty()

    private fun nodeText(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") ?: ""

    /** Taps the Compose node showing the text, as a finger would. */
    private fun composeTap(text: String): Unit? = roots().asReversed().firstNotNullOfOrNull { root ->
        var hit: Unit? = null
        visit(root) { v -> if (hit == null) hit = composeNodes(v).firstOrNull { nodeText(it) == text }?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke()?.let { } }
        hit
    }

    private fun printScreen() {
        println("== ${stack.lastOrNull()?.javaClass?.simpleName ?: "(no activity)"}")
        roots().forEach { root ->
            visit(root) { v ->
                val text = when {
                    v is EditText -> "${v.text}".ifEmpty { "(${v.hint ?: ""})" }
                    v is TextView -> v.text.toString()
                    else -> v.contentDescription?.toString() ?: ""
                }
                if (text.isNotBlank()) println("  [${idName(v)}] $text")
                composeNodes(v).map(::nodeText).filter { it.isNotBlank() }.forEach { println("  [compose] $it") }
            }
        }
        System.out.flush()
    }
}
