/*
 * Holds one shipment's quantity, price and cost line, and parcels it as a flat run of five fields
 * with no presence flags.
 */
package com.pelnero.operation.data.model

import android.os.Parcel
import android.os.Parcelable

data class PriceListItem(
    val shipment_id: Int,
    val quantity: Int,
    val price: Double,
    val shipment_code: String,
    val item_cost: Double
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(shipment_id)
        out.writeInt(quantity)
        out.writeDouble(price)
        out.writeString(shipment_code)
        out.writeDouble(item_cost)
    }

    companion object CREATOR : Parcelable.Creator<PriceListItem> {

        override fun createFromParcel(parcel: Parcel): PriceListItem {
            // Arguments are evaluated left to right, so the reads follow the write order int, int,
            // double, string, double; shipment_code is non-null, hence the !! on its read.
            return PriceListItem(parcel.readInt(), parcel.readInt(), parcel.readDouble(), parcel.readString()!!, parcel.readDouble())
        }

        override fun newArray(size: Int): Array<PriceListItem?> {
            return arrayOfNulls(size)
        }
    }
}
