/*
 * Counts attempts against a limit, clearing all state when canAttempt sees a different non-null
 * input id.
 */
package app.common2

class AttemptTracker {
    private var attemptCount = 0
    var lastInput: String? = null
    val maxAttempts = 20

    var limit = -1

    private fun resetIfInputChanged(inputId: String?) {
        if (inputId != null && inputId != lastInput) {
            reset()
        }
    }

    fun canAttempt(inputId: String?): Boolean {
        resetIfInputChanged(inputId)
        // An attempt is allowed while limit exceeds the count, or in the initial state where limit
        // is -1 and nothing is recorded; with limit 3, counts 0 to 2 pass.
        return (limit > attemptCount || isInitial)
    }

    fun reset() {
        attemptCount = 0
        lastInput = null
        limit = -1
    }

    val attemptNumber: Int
        get() = attemptCount + 1

    val isFirstAttempt: Boolean
        get() = attemptCount == 1

    val isInitial: Boolean
        get() = limit == -1 && attemptCount == 0

    fun recordAttempt() {
        attemptCount++
    }
}
