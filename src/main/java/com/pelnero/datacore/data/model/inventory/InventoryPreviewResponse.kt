/*
 * Holds an inventory summary that Gson parses from JSON, mapping snake_case keys to Kotlin names;
 * it is Parcelable so it can pass between Android components.
 */
package com.pelnero.datacore.data.model.inventory

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class InventoryPreviewResponse(
    @SerializedName("items_count")
    val totalProducts : Int?,
    @SerializedName("expected_returns_count")
    val returnProducts : Int?,
    @SerializedName("total_price")
    val totalValue : Double?,
    @SerializedName("images")
    val images : ArrayList<String>?
) : Parcelable
