/*
 * Force-update info: store URL, message, current version code and name, and required flag.
 */
package com.pelnero.operation.data.model

data class ForceUpdateApp(
    val force_update_store_url:String,
    val message:String,
    val force_update_current_version_code:Int,
    val force_update_current_version:String,
    val force_update_required: Boolean,
)
