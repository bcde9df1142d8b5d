package app.system

import android.content.Context

/**
 * Default implementation of [SystemInfoProvider] that does nothing on start and stop
 * and always reports default system information.
 *
 * @constructor Creates a DefaultSystemInfoProvider instance.
 */
internal class DefaultSystemInfoProvider : SystemInfoProvider {

    override fun start(context: Context) = Unit

    override fun stop(context: Context) = Unit

    /**
     * Returns a new defaults instance on every call, with battery level -1 and every flag false.
     */
    override fun getSystemInfo(): SystemInfo = SystemInfo()
}
