/*
 * Holds the app configuration together with a nullable user profile. Config nests AppUpdate, which
 * carries the forced-update version, store link and message.
 */
package com.pelnero.datacore.data.model

import com.google.gson.annotations.SerializedName

data class ProfileResponse(
    val config: Config,
    val profile: User?,
) {

    /**
     * Gson reads these fields by the names in SerializedName. locationUpdateInterval and
     * deliveredStatusCustomerRange fall back to 0 when no value is supplied.
     */
    data class Config(
        @SerializedName("app_update") val appUpdate: AppUpdate,
        @SerializedName("privacy_policy_url") val privacyPolicyUrl: String?,
        @SerializedName("terms_and_conditions_url") val termsAndConditionsUrl: String?,
        @SerializedName("location_update_interval") val locationUpdateInterval: Int = 0,
        @SerializedName("delivered_status_customer_range") val deliveredStatusCustomerRange: Int = 0
    )

    /**
     * The property names match the JSON keys, so no SerializedName is needed. Every parameter has
     * a default, which gives Gson a no-argument constructor, so absent keys keep these defaults.
     */
    data class AppUpdate(
        val force_update_current_version: String = "",
        val force_update_current_version_code: Int = 0,
        val force_update_required: Boolean = false,
        val force_update_store_url: String = "",
        val message: String = ""
    )
}
