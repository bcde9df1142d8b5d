package com.pelnero.datacore.data.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.pelnero.domaincore.model.base.MultiSelectRow
import kotlinx.parcelize.Parcelize
import q9.c_2

/**
 * Only id is required. isSelected overrides MultiSelectRow and is a constructor property, so
 * toggling it changes equals and hashCode.
 */
@Parcelize
@SuppressLint("ParcelCreator")
data class ProductFilter(
    @c_2("id") val id: Int,
    @c_2("image") val image: String? = null,
    @c_2("package_id") val packageId: Int? = null,
    @c_2("sku") val sku: String? = null,
    @c_2("title") val title: String? = null,
    @c_2("sub_title") val subTitle: String? = null,
    @c_2("consumable_display") val consumableDisplay: String? = null,
    override var isSelected: Boolean = false
) : MultiSelectRow, Parcelable
