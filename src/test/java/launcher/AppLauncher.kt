package launcher

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.location.Location
import android.net.Uri
import android.provider.MediaStore
import app.pickup.ShadowLocationServices
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.onesignal.OneSignal
import com.pelnero.operation.AppTestHost
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.time.LocalDate

/**
 * The host's part of starting the app the way a phone would: the Application from the manifest, the
 * launcher activity, the main looper running, the activities the app starts brought up in turn (the one
 * below paused, and given the result of the one above when that finishes). A phone-sized screen; the app's
 * permissions granted. It prints the visible texts of the screen with their view ids, the toasts and
 * notifications shown and the intents asked of other apps, then reads steps from standard input (listed in
 * README.md), printing the screen after each. Taps, swipes and scrolls are a finger's motion events.
 * Run by ./start (not a test: its name keeps it out of the test run).
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w393dp-h851dp-xxhdpi", shadows = [ShadowLocationServices::class, ShadowDescriptorImageDecoder::class], instrumentedPackages = ["com.google.android.gms.location"])
class AppLauncher {
    private val stack = ArrayList<ActivityController<out Activity>>()
    /** The activity that started each one, and the intent it started it with. */
    private val openers = HashMap<Activity, Pair<Activity, Intent>>()
    /** An intent asked of the system's pickers that waits for `pick`. */
    private var asked: Pair<Activity, Intent>? = null
    private var pickedCount = 0
    /** The notifications posted, each with what a tap on it does. */
    private val posted = ArrayList<Pair<Any, () -> Unit>>()
    private val closed = ArrayList<Activity>()
    private var toasts = 0
    private val actions = mapOf("go" to EditorInfo.IME_ACTION_GO, "search" to EditorInfo.IME_ACTION_SEARCH, "send" to EditorInfo.IME_ACTION_SEND,
        "next" to EditorInfo.IME_ACTION_NEXT, "done" to EditorInfo.IME_ACTION_DONE)
    private val app get() = RuntimeEnvironment.getApplication()
    private val top get() = stack.lastOrNull()?.get()

    @Test
    fun run() {
        // Frames come at the phone's rate as time passes (see settle), so endless animations leave room for the rest.
        ShadowChoreographer.setPaused(true)
        app.registerActivityLifecycleCallbacks(recreated)
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
            ?.let { shadowOf(app).grantPermissions(*it) }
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
            val (first, rest) = arg.split(Regex("\\s+"), limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            try {
                when (cmd) {
                    "tap" -> find(arg)?.let { drag(it, 0.5f, 0.5f, 0.5f, 0.5f) } ?: composeTap(arg) ?: println("no view '$arg'")
                    // "back" after the view drags it the other way, from its end edge toward its start (a row's hidden buttons).
                    "swipe" -> find(arg.removeSuffix(" back"))?.let { view ->
                        val leftToRight = (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) == arg.endsWith(" back")
                        drag(view, if (leftToRight) 0.05f else 0.95f, 0.5f, if (leftToRight) 0.95f else 0.05f, 0.5f)
                    } ?: println("no view '$arg'")
                    "scroll" -> find(arg)?.let { scrollToEnd(it) } ?: println("no view '$arg'")
                    "type" -> (find(first) as? EditText)?.setText(rest) ?: println("no text field '$first'")
                    "enter" -> (find(first) as? TextView)?.let { it.onEditorAction(actions[rest] ?: (it.imeOptions and EditorInfo.IME_MASK_ACTION).takeIf { a -> a != 0 } ?: EditorInfo.IME_ACTION_DONE) }
                        ?: println("no text field '$first'")
                    "date" -> (find(first) as? DatePicker)?.let { LocalDate.parse(rest).run { it.updateDate(year, monthValue - 1, dayOfMonth) } }
                        ?: println("no date picker '$first'")
                    "pick" -> if (!File(arg).isFile) println("no file '$arg'") else asked?.let { answer(it.first, it.second, File(arg)) } ?: println("no picker asked for")
                    "push" -> push(JSONObject(arg))
                    "open" -> posted.getOrNull((arg.toIntOrNull() ?: posted.size) - 1)?.second?.invoke() ?: println("no notification '$arg'")
                    "back" -> roots().lastOrNull()?.let { root ->
                        if (root === top?.window?.decorView) top!!.onBackPressed() else {
                            root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                            root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
                        }
                    }
                    "wait" -> settle(arg.toLongOrNull() ?: 1000)
                    "location" -> arg.split(Regex("\\s+")).map { it.toDouble() }.let { (latitude, longitude) ->
                        ShadowLocationServices.deliver(Location("gps").apply { this.latitude = latitude; this.longitude = longitude })
                    }
                    // The system's permission dialog answered "Allow": a driver's location and notification permissions, location on.
                    "allow" -> AppTestHost.allowLocation()
                    "quit" -> return
                    else -> println("steps: tap|scroll <id|text> [n], swipe <id|text> [n] [back], enter <id> [go|search|send|next|done], type <id> <text>, date <id> <yyyy-mm-dd>, pick <file>, push <json>, open [n], back, wait <ms>, location <lat> <lng>, allow, quit")
                }
                settle(300)
            } catch (e: Throwable) {
                println("step failed: $e")
            }
            printScreen()
        }
    }

    /**
     * A screen rebuilt from its saved state (a recreate, as the language change does) is laid out at once, as a
     * phone's relaunch is: at its resume a frame is asked for and a frame's time passes, so the frame that attaches
     * its window is due when Robolectric's recreate gives the window focus (which needs the window's view root).
     */
    private val recreated = object : Application.ActivityLifecycleCallbacks {
        private val rebuilt = HashSet<Activity>()
        override fun onActivityCreated(activity: Activity, saved: Bundle?) { if (saved != null) rebuilt.add(activity) }
        override fun onActivityPostResumed(activity: Activity) {
            if (!rebuilt.remove(activity)) return
            Choreographer.getInstance().postFrameCallback { }
            ShadowSystemClock.advanceBy(ShadowChoreographer.getFrameDelay())
        }
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) { rebuilt.remove(activity) }
    }

    private fun start(intent: Intent) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val below = top
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.forEach { it.get().finish() }
        stack.lastOrNull()?.pause()
        val controller = Robolectric.buildActivity(cls, intent).setup()
        below?.let { openers[controller.get()] = it to intent; stack.last().stop() }
        stack.add(controller)
    }

    /** A finished activity's result goes to the one that started it; the one below comes back to the front. */
    private fun close(controller: ActivityController<out Activity>) {
        val activity = controller.get()
        val front = controller === stack.last()
        stack.remove(controller)
        closed.add(activity)
        if (front) controller.pause()
        if (front) stack.lastOrNull()?.restart()
        openers[activity]?.let { (opener, intent) ->
            try { shadowOf(opener).receiveResult(intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent) } catch (e: RuntimeException) { }
        }
        if (front) stack.lastOrNull()?.resume()
        (if (front) controller.stop() else controller).destroy()
    }

    /** An intent that no activity of the app takes: printed, and kept for `pick` when it asks for a picture. */
    private fun foreign(intent: Intent) {
        println("asked the system: action=${intent.action} data=${intent.data} extras=${intent.extras?.let { e -> e.keySet().associateWith { (e.get(it) as? Array<*>)?.contentToString() ?: e.get(it) } }}")
        if (intent.action in listOf(MediaStore.ACTION_PICK_IMAGES, MediaStore.ACTION_IMAGE_CAPTURE, Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK, Intent.ACTION_OPEN_DOCUMENT)) {
            asked = top!! to intent
            println("(answer it with: pick <file>)")
        }
    }

    /**
     * The picker's answer with the file: the camera writes it where it was asked to; the gallery hands a content
     * uri of its own, which the content resolver serves with the file's bytes (as a phone's photo picker does).
     */
    private fun answer(opener: Activity, intent: Intent, file: File) {
        asked = null
        val output = intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
        if (output != null) app.contentResolver.openOutputStream(output)!!.use { file.inputStream().copyTo(it) }
        val picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A${++pickedCount}")
        if (output == null) shadowOf(app.contentResolver).registerInputStreamSupplier(picked) { file.inputStream() }
        shadowOf(opener).receiveResult(intent, Activity.RESULT_OK, if (output != null) null else Intent().setData(picked))
    }

    /** A push as the push service hands it on: one for another SDK (`receiver`) to the manifest's Firebase service, any other through OneSignal. */
    private fun push(data: JSONObject) {
        if (data.has("receiver")) {
            val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
            data.keys().forEach { intent.putExtra(it, data.get(it).toString()) }
            val name = app.packageManager.queryIntentServices(intent, 0).first().serviceInfo.name
            Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), intent).create().startCommand(0, 1)
        } else {
            val shown = OneSignal.receiveNotification(data) ?: return println("push not shown")
            posted.add(shown to { OneSignal.openNotification(data); Unit })
            println("notification ${posted.size}: ${shown.title ?: ""} ${shown.body ?: ""} $data")
        }
    }

    /** Runs the main looper for the given time, letting background work post back; follows new and finished activities. */
    private fun settle(millis: Long) {
        var left = millis
        do {
            val step = minOf(left, 100)
            Thread.sleep(step)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            left -= step
            while (true) {
                val next = shadowOf(app).nextStartedActivity ?: break
                val inApp = next.component ?: app.packageManager.resolveActivity(next, 0)?.activityInfo
                    ?.takeIf { it.packageName == app.packageName }?.let { next.setClassName(app, it.name).component }
                if (inApp == null) foreign(next) else try {
                    start(next)
                } catch (e: Throwable) {
                    println("could not open ${inApp.className}: $e")
                }
            }
            stack.filter { it.get().isFinishing }.forEach { close(it) }
            while (true) {
                val service = shadowOf(app).nextStartedService ?: break
                val name = service.component?.className ?: continue
                try {
                    Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), service).create().startCommand(0, 1)
                } catch (e: Throwable) {
                    println("could not start $name: $e")
                }
            }
            if (ShadowToast.shownToastCount() > toasts) println("toast: ${ShadowToast.getTextOfLatestToast()}")
            toasts = ShadowToast.shownToastCount()
            shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.filter { n -> posted.none { it.first === n } }.forEach { n ->
                posted.add(n to { n.contentIntent?.send(); Unit })
                println("notification ${posted.size}: ${n.extras.getCharSequence(Notification.EXTRA_TITLE) ?: ""} ${n.extras.getCharSequence(Notification.EXTRA_TEXT) ?: ""}")
            }
        } while (left > 0)
    }

    /** Scrolls a list as a finger would, a screenful at a time, until its end, waiting for more pages to load. */
    private fun scrollToEnd(list: View) {
        repeat(40) {
            if (!list.canScrollVertically(1)) settle(1500)
            if (!list.canScrollVertically(1)) return
            drag(list, 0.5f, 0.8f, 0.5f, 0.2f)
            settle(500)
        }
    }

    /** A finger down at a point of the view (fractions of its size), moved to another and lifted; a tap when both are one. */
    private fun drag(view: View, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        if (view.width == 0 || view.height == 0) {
            // Nothing there for a finger to touch (an empty layout): told, and not clicked.
            println("'${idName(view)}' has no area on screen: not clicked")
            return
        }
        if (!view.getGlobalVisibleRect(Rect())) {
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
            settle(300)
        }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        touch(view.rootView, at[0].toFloat(), at[1].toFloat(), view.width.toFloat(), view.height.toFloat(), fromX, fromY, toX, toY)
    }

    /** A finger's events on a window over an area of it (its place and size), from one point of it to another. */
    private fun touch(root: View, left: Float, top: Float, width: Float, height: Float, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val down = SystemClock.uptimeMillis()
        val steps = if (fromX == toX && fromY == toY) 0 else 10
        fun send(action: Int, i: Int) {
            val f = if (steps == 0) 0f else i.toFloat() / steps
            val x = left + width * (fromX + (toX - fromX) * f)
            val y = top + height * (fromY + (toY - fromY) * f)
            MotionEvent.obtain(down, down + i * 16L, action, x, y, 0).also { root.dispatchTouchEvent(it) }.recycle()
        }
        send(MotionEvent.ACTION_DOWN, 0)
        for (i in 1..steps) send(MotionEvent.ACTION_MOVE, i)
        send(MotionEvent.ACTION_UP, steps)
    }

    private fun ownedBy(view: View, activity: Activity): Boolean =
        view === activity.window.decorView || generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity }

    /** The top activity's window and the windows (dialogs, sheets, toasts) opened over it, not those of finished screens. */
    @Suppress("UNCHECKED_CAST")
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        val top = top?.window?.decorView ?: return views
        val index = views.indexOf(top)
        return if (index < 0) listOf(top) else views.subList(index, views.size).filter { v -> v.isShown && closed.none { ownedBy(v, it) } }
    }

    private fun idName(view: View): String =
        if (view.id == View.NO_ID) "" else try { view.resources.getResourceEntryName(view.id) } catch (e: Exception) { "" }

    private fun visit(view: View, action: (View) -> Unit) {
        if (!view.isShown) return
        action(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i), action)
    }

    /** The view with the id or text, topmost window first; "<id or text> <n>" is the n-th of several (list rows). */
    private fun find(key: String): View? = matches(key).firstOrNull()
        ?: key.substringAfterLast(' ', "").toIntOrNull()?.let { matches(key.substringBeforeLast(' ')).getOrNull(it - 1) }

    private fun matches(key: String): List<View> {
        val found = ArrayList<View>()
        roots().asReversed().forEach { root ->
            visit(root) { v -> if (idName(v) == key || (v is TextView && v.text.toString() == key)) found.add(v) }
        }
        return found
    }

    /** A Compose screen's nodes as accessibility sees them (texts merged into their clickable nodes). */
    private fun composeNodes(view: View): List<SemanticsNode> =
        (view as? RootForTest)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true).orEmpty()

    private fun nodeText(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") ?: ""

    /** A finger's tap on the Compose node showing the text, topmost window first. */
    private fun composeTap(text: String): Unit? = roots().asReversed().firstNotNullOfOrNull { root ->
        var hit: Unit? = null
        visit(root) { v ->
            if (hit == null) hit = composeNodes(v).firstOrNull { nodeText(it) == text }?.boundsInWindow?.let {
                touch(v.rootView, it.left, it.top, it.width, it.height, 0.5f, 0.5f, 0.5f, 0.5f)
            }
        }
        hit
    }

    private fun printScreen() {
        println("== ${top?.javaClass?.simpleName ?: "(no activity)"}")
        roots().forEach { root ->
            visit(root) { v ->
                val text = when {
                    v is EditText -> "${v.text}".ifEmpty { "(${v.hint ?: ""})" }
                    v is TextView -> v.text.toString()
                    else -> v.contentDescription?.toString() ?: ""
                }
                if (text.isNotBlank()) println("  [${idName(v)}] $text${if (v.isEnabled) "" else " (disabled)"}")
                composeNodes(v).map(::nodeText).filter { it.isNotBlank() }.forEach { println("  [compose] $it") }
            }
        }
        System.out.flush()
    }
}
