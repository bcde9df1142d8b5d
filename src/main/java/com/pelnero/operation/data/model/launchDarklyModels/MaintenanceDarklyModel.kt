/*
 * Gson maps the maintenance flag and the Arabic, English and Urdu popup texts from JSON. Every
 * parameter has a default, so absent keys keep it, and maintenance counts as enabled unless stated
 * otherwise.
 */
package com.pelnero.operation.data.model.launchDarklyModels

import com.google.gson.annotations.SerializedName

data class MaintenanceDarklyModel(
    @SerializedName("popup_message_ar")
    val messageAR: String? = "جاري تحديث النظام ,سنعود للعمل خلال ٥ ساعات",

    @SerializedName("popup_message_en")
    val messageEN: String? = "The system is currently under maintenance. Please visit us again later in 5 hours",

    @SerializedName("popup_message_ur")
    val messageUR: String? = "سسٹم فی الحال دیکھ بھال کے تحت ہے۔ براہ کرم ہم سے 5 گھنٹے بعد دوبارہ ملیں۔",

    @SerializedName("maintenance_enabled")
    var enabled: Boolean = true
)
