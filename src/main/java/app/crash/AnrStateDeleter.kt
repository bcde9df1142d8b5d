/*
 * Callback for deleting an ANR state file: success removes the state through
 * SelectionViewModel.deleteAnr, and failure only logs the cause.
 */
package app.crash

import cb.AnrState
import pj.OperationCallback
import pl.DebugLog

class AnrStateDeleter(private val state: AnrState) : OperationCallback<Boolean> {
    override fun onSuccess(result: Boolean) {
        SelectionViewModel.deleteAnr(state)
    }

    override fun onFailure(throwable: Throwable) {
        DebugLog.logErrorWithCause("IBG-CR", "Error while deleting ANR state file", throwable)
    }
}
