/*
 * Display switches for driver support options from JSON: affiliate defaults to shown, call and
 * intercom to hidden, and the help button and number to null.
 */
package com.pelnero.operation.data.model.launchDarklyModels

import com.google.gson.annotations.SerializedName

data class DriverSupportDarklyModel(
    @SerializedName("show_order_affiliate_option") val showAffiliate: Boolean? = true,
    @SerializedName("show_driver_support_option") val showCallSupport: Boolean? = false,
    @SerializedName("show_driver_intercom_option") val showIntercomOption: Boolean? = false,
	@SerializedName("driver_support_number") val supportNumber: String? = null,
	@SerializedName("show_help_button") val showHelpButton: Boolean? = null
)
