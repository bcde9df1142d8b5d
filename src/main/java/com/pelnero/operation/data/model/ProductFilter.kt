/*
 * Describes a product entry that Gson reads from snake_case JSON keys and that can be passed
 * between Android components as a Parcelable. isSelected overrides the MultiSelectRow property and
 * is the only mutable field.
 */
package com.pelnero.operation.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelnero.domaincore.model.base.MultiSelectRow
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductFilter(
    @SerializedName("id") val id: Int,
    @SerializedName("image") val image: String? = null,
    @SerializedName("package_id") val packageId: Int? = null,
    @SerializedName("sku") val sku: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("sub_title") val subTitle: String? = null,
    @SerializedName("consumable_display") val consumableDisplay: String? = null,

    override var isSelected: Boolean = false
) : Parcelable, MultiSelectRow
