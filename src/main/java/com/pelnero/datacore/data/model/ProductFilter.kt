/*
 * Holds one product as a Gson-parsed, Parcelable row for a multi-select list, where isSelected is
 * the mutable flag that MultiSelectRow requires.
 */
package com.pelnero.datacore.data.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.pelnero.domaincore.model.base.MultiSelectRow
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Only id has no default. isSelected sits in the primary constructor, so toggling it changes
 * equals and hashCode for any set or map holding the row.
 */
@Parcelize
@SuppressLint("ParcelCreator")
data class ProductFilter(
    @SerializedName("id") val id: Int,
    @SerializedName("image") val image: String? = null,
    @SerializedName("package_id") val packageId: Int? = null,
    @SerializedName("sku") val sku: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("sub_title") val subTitle: String? = null,
    @SerializedName("consumable_display") val consumableDisplay: String? = null,
    override var isSelected: Boolean = false
) : MultiSelectRow, Parcelable
