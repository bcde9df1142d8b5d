package config

import android.content.Context
import android.content.pm.ApplicationInfo
import org.koin.core.context.GlobalContext

/**
 * The kind of build the app runs as. A debug build is one installed as debuggable, which is what
 * the build's DEBUG flag tells; the context comes from Koin, so Koin must be started first.
 */
object AppEnvironment {
    val isDebug: Boolean
        get() = GlobalContext.get().get<Context>().applicationInfo.flags and
            ApplicationInfo.FLAG_DEBUGGABLE != 0

    val instance: AppEnvironment get() = this

    /** The staging build is the debuggable one. */
    fun isStaging(): Boolean = isDebug
}
