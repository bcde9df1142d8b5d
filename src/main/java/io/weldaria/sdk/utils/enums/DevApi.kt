package io.weldaria.sdk.utils.enums

/**
 * Optional server addresses sent to the plugin with every command; null keeps the plugin's own.
 */
data class DevApi(val posUrl: String?, val transactionUrl: String?)
