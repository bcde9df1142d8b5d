/*
 * Function object that returns Config's Settings on each invocation, exposed through one shared
 * JVM-static instance.
 */
package app.registry

import factories.Config
import settings.Settings

class ReportSupplier : () -> Settings {

    override fun invoke(): Settings {
        val config = Config
        return config.settings()
    }

    companion object {
        @JvmStatic val instance = ReportSupplier()
    }
}
