package messaging

import org.koin.dsl.module

/**
 * Loaded by the splash for its life. Its dialogs and messages need no definitions of their own yet;
 * what its view models use comes from the app's module list (di.getAllModules), which must not be
 * repeated here, since unloading a module drops its definitions for the whole app.
 */
val AppMessageModule = module { }
