/*
 * Parcelable shipment receipt whose parceling code Parcelize generates, so it can pass between
 * Android components; only receipt_file is nullable.
 */
package com.pelnero.datacore.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShipmentReceipt(
    val id: Int,
    val order: Int,
    val shipment: Int,
    val user: Int,
    val receipt_file: String?,
    val type: String,
    val receipt_value: String,
    val created_at: String,
    val updated_at: String,
) : Parcelable
