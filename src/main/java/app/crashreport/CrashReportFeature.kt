package app.crashreport

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import sdk.Feature
import sdk.Tracker

/**
 * Crash reporting feature. On initialization it remembers the current default
 * uncaught exception handler and registers the crash handler; on stop it puts
 * the remembered handler back.
 */
class CrashReportFeature(
    private val sdkCore: Tracker,
) : Feature {
    /**
     * Captured at construction, but install() overwrites it, so onStop() restores the handler that
     * was set when initialization ran.
     */
    private var previousHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
    private val started = AtomicBoolean(false)

    override val name: String
        get() = "crash"

    @Override
    override fun onInitialize(appContext: Context) {
        install(appContext)
        started.set(true)
    }

    @Override
    override fun onStop() {
        restoreDefaultHandler()
        started.set(false)
    }

    private fun install(appContext: Context) {
        // Read just before registering the crash handler so that the handler remembered here is
        // the one it replaces.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        CrashReportHandler(
            core = sdkCore,
            appContext = appContext,
        ).register()
    }

    private fun restoreDefaultHandler() {
        // If no default handler was set at initialization, this sets null and leaves no default
        // handler.
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
    }

    companion object
}
