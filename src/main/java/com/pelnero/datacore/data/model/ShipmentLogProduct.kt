/*
 * Describes one product line in a shipment log, read from JSON by Gson, where each SerializedName
 * maps a snake_case key to its property and every field is nullable.
 */
package com.pelnero.datacore.data.model

import com.google.gson.annotations.SerializedName

/**
 * quantity is a String while packageId is an Int, so any arithmetic on quantity must parse it
 * first.
 */
data class ShipmentLogProduct(
    @SerializedName("category_name") val categoryName: String? = null,
    @SerializedName("category_parent_name") val categoryParentName: String? = null,
    @SerializedName("consumable_display") val consumableDisplay: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("package_id") val packageId: Int? = null,
    @SerializedName("product_name") val productName: String? = null,
    @SerializedName("quantity") val quantity: String? = null,
    @SerializedName("sku") val sku: String? = null,
    @SerializedName("sub_title") val subTitle: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("variance_name") val varianceName: String? = null,
)
