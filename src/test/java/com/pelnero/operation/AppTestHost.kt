package com.pelnero.operation

import android.content.Intent
import android.os.Looper
import backend.OperationBackend
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Paths
import java.time.Duration

/** The backend stand-in in the test JVM, seeded from stubs/server/seed.json; the app finds it through its setting. */
object AppTestHost {
    val backend: OperationBackend by lazy {
        OperationBackend(Paths.get("stubs/server/seed.json"), 0).start().also {
            System.setProperty("OPERATION_BACKEND_URL", "http://127.0.0.1:${it.port()}/")
        }
    }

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

    fun settle(millis: Long) {
        var left = millis
        while (left > 0) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            left -= 50
        }
    }
}
