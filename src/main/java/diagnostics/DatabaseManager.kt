/*
 * Creates the single IbgCore lazily. Both methods synchronize on this object, and initialize
 * returns early once an instance exists, so a later helper is ignored.
 */
package diagnostics

import com.instabug.library.e_2

internal object DatabaseManager {

    @Synchronized
    fun getInstance(): IbgCore =
        IbgCore._get() ?: run {
            // A null here makes the run block yield null, so getInstance throws.
            val context = e_2.i() ?: return@run null

            initialize(DiagnosticsDatabaseHelper(context))

            IbgCore._get()
        } ?: throw IllegalStateException("IBG-Core is not initialized, call init(..) method first.")

    @Synchronized
    fun initialize(helper: DiagnosticsDatabaseHelper) {
        if (IbgCore._get() != null) {
            return
        }

        IbgCore._set(IbgCore())
        IbgCore.setHelper(helper)
    }
}
