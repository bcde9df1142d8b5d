/*
 * Settings for an availability-change notification from JSON: a switch that defaults to off, plus
 * optional time, title and body text.
 */
package com.pelnero.operation.data.model.launchDarklyModels

import com.google.gson.annotations.SerializedName

data class ChangeAvailabilityNotificationConfig(
	@SerializedName("enabled") val enabled: Boolean = false,
	@SerializedName("notification_time") val notificationTime: String? = null,
	@SerializedName("notification_title") val notificationTitle: String? = null,
	@SerializedName("notification_body") val notificationBody: String? = null,
)
