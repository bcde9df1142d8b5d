package pickupv2tracking

import org.koin.core.module.Module
import org.koin.dsl.module

object UserTracker {
    private val module = module {
    }

    fun create(): Module = module
}
