/*
 * Reply saying whether an update is required, with the store URL, a message, and the current
 * version name and code.
 */
package com.pelnero.datacore.data.model

data class ForceUpdateApp(
    val force_update_store_url: String,
    val message: String,
    val force_update_current_version_code: Int,
    val force_update_current_version: String,
    val force_update_required: Boolean
)
