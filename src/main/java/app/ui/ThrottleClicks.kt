package app.ui

import android.os.SystemClock
import android.view.View

/**
 * Runs [onClick] for a tap on this view, ignoring taps that come less than half a second after the
 * last one it ran for (a double tap opens one picker, not two).
 */
fun View.throttleClicks(onClick: () -> Unit) {
    var lastRun = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastRun == 0L || now - lastRun >= 500) {
            lastRun = now
            onClick()
        }
    }
}
