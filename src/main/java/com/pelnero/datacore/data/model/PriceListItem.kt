/*
 * Holds one shipment's quantity, price and cost, passed between Android components as a
 * Parcelable. Fields are written as int, int, double, string, double.
 */
package com.pelnero.datacore.data.model

import android.os.Parcel
import android.os.Parcelable

data class PriceListItem(
    val shipment_id: Int,
    val quantity: Int,
    val price: Double,
    val shipment_code: String,
    val item_cost: Double
) : Parcelable {

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeInt(shipment_id)
        dest.writeInt(quantity)
        dest.writeDouble(price)
        dest.writeString(shipment_code)
        dest.writeDouble(item_cost)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PriceListItem> {
        /**
         * Reads must follow the write order exactly, because a Parcel has no field names and a
         * mismatch would silently shift every later value.
         */
        override fun createFromParcel(source: android.os.Parcel) = PriceListItem(
            source.readInt(),
            source.readInt(),
            source.readDouble(),
            source.readString()!!,
            source.readDouble()
        )
        override fun newArray(size: Int) = arrayOfNulls<PriceListItem>(size)
    }
}
