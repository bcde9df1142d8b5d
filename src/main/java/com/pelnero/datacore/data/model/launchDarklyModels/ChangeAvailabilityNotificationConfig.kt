/*
 * Holds notification settings parsed from JSON by Gson. Every parameter has a default, so missing
 * keys keep those defaults, leaving the notification disabled with null texts.
 */
package com.pelnero.datacore.data.model.launchDarklyModels

import com.google.gson.annotations.SerializedName

data class ChangeAvailabilityNotificationConfig(
    @SerializedName("enabled")
    val enabled: Boolean = false,
    @SerializedName("notification_time")
    val notificationTime: String? = null,
    @SerializedName("notification_title")
    val notificationTitle: String? = null,
    @SerializedName("notification_body")
    val notificationBody: String? = null
)
