package app.session

import app.timing.StopMarker
import com.instabug.library.v_2
import events.EventBus
import logging.DebugLog
import state.FeatureConfig

object ManualSession {
    /**
     * Read through ConfigProvider on every access, so it follows the stored setting without
     * caching.
     */
    @JvmStatic
    val enabled: Boolean
        get() = statusProvider.isActive

    //#region Exposed APIs

    /**
     * Public API for ending the current session manually.
     */
    @JvmStatic
    fun endSession() {
        // Both checks only log and return, so calls while disabled or without a running session
        // have no effect.
        if (!enabled) {
            log("Manual session control feature is disabled, end a session call is ignored!")
            return
        }
        if (FeatureConfig.getCurrentSession() == null) {
            log("There is no running session to end, end a session call is ignored!")
            return
        }
        // End the current session first, then post the stop event.
        instabug.C()
        eventBus.post(StopMarker())
    }

    private val statusProvider: ConfigSection
        get() = ConfigProvider.getInstance()

    private val instabug: v_2
        get() = v_2.s()

    private val eventBus: EventBus
        get() = EventBus

    private fun log(msg: String) {
        DebugLog.log("IBG-Core", msg)
    }
}
