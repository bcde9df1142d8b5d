/*
 * Pairs one package id with its quantity, sent in ChangeProductQuantityRecalculateRequest's
 * products list.
 */
package com.pelnero.datacore.data.model.recalculateOrder

import com.google.gson.annotations.SerializedName

data class UpdateProductModel(
    @SerializedName("package_id") val packageId: Int,
    @SerializedName("quantity") val quantity: Int
)
