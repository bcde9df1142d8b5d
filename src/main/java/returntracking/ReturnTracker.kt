package returntracking

import app.returnlist.di.returnListModule
import org.koin.core.module.Module

/** The return task's screen module. */
object ReturnTracker {
    fun create(): Module = returnListModule
}
