/*
 * Parcelable pair of an id and its shipment count, with the parcel code generated by Parcelize.
 */
package com.pelnero.datacore.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderShipment(
    val id: Int,
    val shipments_count: Int
) : Parcelable
