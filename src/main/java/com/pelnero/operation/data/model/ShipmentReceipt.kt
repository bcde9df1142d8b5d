/*
 * Carries one shipment receipt that can be handed between Android components as a Parcelable.
 */
package com.pelnero.operation.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShipmentReceipt (

    val id: Int,
    val order: Int,
    val shipment: Int,
    val user: Int,
    val receipt_file: String?,
    val type: String,
    val receipt_value: String,
    val created_at: String,
    val updated_at: String

) : Parcelable
