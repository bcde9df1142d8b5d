/*
 * Connects a lazily created ScreenOffHandler to session state. startMonitoring queues a check on
 * TaskRunner. If the SCREEN_OFF_MONITOR feature is a_2.ENABLED, that check hands the session-end
 * task to the handler. A listener registered at construction calls onDone when a session reports
 * b_2.FINISH.
 */
package app.lifecycle

import app.lifecycle2.SessionManager
import app.threading.TaskRunner
import com.instabug.library.a_2
import com.instabug.library.model.session.b_2
import state.FeatureConfig

class ScreenOffMonitor {
    /**
     * The handler is built on first use by SessionTimerFactory. When it is null, both onScreenOff
     * and onSessionFinish do nothing.
     */
    private val sessionTimer: ScreenOffHandler? by lazy(SessionTimerFactory)
    private val sessionEndAction: SessionEndTask by lazy(SessionEndActionFactory)

    init {
        SessionManager.getInstance().addSessionStateListener { onSessionFinish(it) }
    }

    fun startMonitoring() {
        TaskRunner.execute { onScreenOff() }
    }

    private fun onScreenOff() {
        if (FeatureConfig.getFeatureState("SCREEN_OFF_MONITOR") === a_2.ENABLED) {
            sessionTimer?.onResult(sessionEndAction)
        }
    }

    private fun onSessionFinish(session: b_2) {
        if (session === b_2.FINISH) {
            sessionTimer?.onDone()
        }
    }

}
