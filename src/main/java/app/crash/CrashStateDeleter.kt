/*
 * Callback for deleting a crash state file: success logs the crash id and removes it through
 * SelectionViewModel.deleteCrash, and failure only logs the message.
 */
package app.crash

import pf.CrashState
import pj.OperationCallback
import pl.DebugLog

class CrashStateDeleter(private val state: CrashState) : OperationCallback<Boolean> {
    override fun onSuccess(result: Boolean) {
        DebugLog.logDebug("IBG-CR", "deleting crash:" + state.id)
        SelectionViewModel.deleteCrash(state)
    }

    override fun onFailure(throwable: Throwable) {
        DebugLog.logError("IBG-CR", "Error " + throwable.message + " while deleting crash state file")
    }
}
