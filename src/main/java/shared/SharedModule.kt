package shared

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Loaded by the drop-off screen with its own module. What it shares with the driver's order screen under
 * it (the router, the order's live updates, the order state) stays in that screen's and the app's modules,
 * which must not be repeated here: unloading a module drops its definitions for the whole app.
 */
fun sharedModule(): Module = module { }
