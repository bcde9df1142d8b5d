package pickupv2tracking

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The user's part of the modules the warehouse pickup screen loads for its life. The user and the
 * session it reads (SessionViewModel) come from the login module, which the app keeps loaded, so
 * this module adds nothing of its own.
 */
object UserTracker {
    private val module = module { }

    fun create(): Module = module
}
