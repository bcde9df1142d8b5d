/*
 * Holds maintenance popup settings parsed from JSON; it is Parcelable and carries one message per
 * language key plus an on/off flag.
 */
package com.pelnero.datacore.data.model.launchDarklyModels

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class MaintenanceDarklyModel(
    @SerializedName("popup_message_ar")
    val messageAR: String? = "جاري تحديث النظام ,سنعود للعمل خلال ٥ ساعات",
    @SerializedName("popup_message_en")
    val messageEN: String? = "The system is currently under maintenance. Please visit us again later in 5 hours",
    @SerializedName("popup_message_ur")
    val messageUR: String? = "سسٹم فی الحال دیکھ بھال کے تحت ہے۔ براہ کرم 5 گھنٹے بعد دوبارہ ملیں۔",
    @SerializedName("maintenance_enabled")
    var enabled: Boolean = true,
) : Parcelable {
    /**
     * Returns the enabled flag. The flag is mutable and defaults to true, so an instance built
     * without that key counts as active.
     */
    fun isActive(): Boolean = enabled
}
