/*
 * Describes one product in a shipment log as Gson reads it from JSON, with each property bound to
 * its snake_case key.
 */
package com.pelnero.operation.data.model

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable with null defaults, so a missing key yields null. Quantity is kept as
 * text rather than a number, and packageId is the only Int.
 */
data class ShipmentLogProduct(

    @SerializedName("category_name")
    val categoryName: String? = null,

    @SerializedName("category_parent_name")
    val categoryParentName: String? = null,

    @SerializedName("consumable_display")
    val consumableDisplay: String? = null,

    @SerializedName("image")
    val image: String? = null,

    @SerializedName("package_id")
    val packageId: Int? = null,

    @SerializedName("product_name")
    val productName: String? = null,

    @SerializedName("quantity")
    val quantity: String? = null,

    @SerializedName("sku")
    val sku: String? = null,

    @SerializedName("sub_title")
    val subTitle: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("variance_name")
    val varianceName: String? = null

)
