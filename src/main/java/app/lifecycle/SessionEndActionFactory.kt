/*
 * Supplies the lazy initializer for ScreenOffMonitor's SessionEndTask. Running the task queues
 * work on TaskRunner that calls v_2.s().n() and then posts an EndMarker.
 */
package app.lifecycle

import app.eventbus.CoreEventPublisher
import app.threading.TaskRunner
import app.timing.EndMarker
import com.instabug.library.v_2

internal object SessionEndActionFactory : () -> SessionEndTask {

    override fun invoke(): SessionEndTask {
        // Each invoke returns a new task, and running that task only schedules the work.
        return SessionEndTask { scheduleSessionEnd() }
    }

    private fun scheduleSessionEnd() {
        TaskRunner.execute {
            endSession()
        }
    }

    private fun endSession() {
        v_2.s().n()
        CoreEventPublisher.post(EndMarker())
    }
}
