package core

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Loaded by the driver order screen for its life. What it would hold (preferences, flags, the
 * router) comes from the app's module list (di.getAllModules), which must not be repeated here,
 * since unloading a module drops its definitions for the whole app.
 */
object CoreModule {
    private val module = module { }

    fun module(): Module = module
}
