/*
 * Treats a return task as active only when it is started and not cancelled.
 */
package app.sylavex.usecase

import app.driver.model.Task

class ReturnTaskActiveFilter {
    fun isReturnTaskActive(returnTask: Task.ReturnTask): Boolean =
        returnTask.status.isStarted() && !returnTask.status.isCancelled()
}
