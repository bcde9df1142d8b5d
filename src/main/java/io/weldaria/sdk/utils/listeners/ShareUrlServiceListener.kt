/*
 * Lifecycle callbacks of a share URL service: created, processed with its outcome, and destroyed.
 */
package io.weldaria.sdk.utils.listeners

interface ShareUrlServiceListener {
    fun onCreated()
    fun onProcessed(processed: Boolean)
    fun onDestroyed()
}
