package network

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Loaded by the driver order screen for its life. The HTTP clients come from the app's network
 * module (di.networkModule) and the screen's own API from DriverOrderDetailsModule; neither is
 * repeated here, since unloading a module drops its definitions for the whole app.
 */
object NetworkModule {
    private val module = module { }

    fun module(): Module = module
}
