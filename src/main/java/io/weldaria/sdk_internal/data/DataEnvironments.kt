package io.weldaria.sdk_internal.data

/**
 * The environment the SDK runs against, each served by its own payment plugin package.
 */
enum class DataEnvironments(private val pluginPackageName: String) {
    PRODUCTION("io.weldaria.pelnelin"),
    STAGING("io.weldaria.pelnelin.staging"),
    SANDBOX("io.weldaria.pelnelin.sandbox"),
    TESTING("io.weldaria.pelnelin.testing");

    fun getPluginPackageName(): String = pluginPackageName
}
