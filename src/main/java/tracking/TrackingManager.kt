package tracking

import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module

/**
 * Loads a screen's Koin modules for its life: the screen hands the same list to removeTrackers
 * before its layout and to addTrackers when it is destroyed.
 */
object TrackingManager {
    fun removeTrackers(modules: List<Module>) = loadKoinModules(modules)

    fun addTrackers(modules: List<Module>) = unloadKoinModules(modules)

    fun registerModules(modules: List<Module>) = loadKoinModules(modules)

    fun unregisterModules(modules: List<Module>) = unloadKoinModules(modules)
}
