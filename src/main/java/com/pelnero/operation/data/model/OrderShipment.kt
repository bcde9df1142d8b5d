/*
 * Pairs an order id with its shipment count and parcels them as two ints, read back in the order
 * they were written.
 */
package com.pelnero.operation.data.model

import android.os.Parcel
import android.os.Parcelable

data class OrderShipment(val id:Int,val shipments_count:Int):Parcelable {

    constructor(src:Parcel): this(src.readInt(),src.readInt())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
       dest.writeInt(id)
        dest.writeInt(shipments_count)
    }

    companion object CREATOR : Parcelable.Creator<OrderShipment> {
        /**
         * A null Parcel throws at the !! instead of producing an item.
         */
        override fun createFromParcel(src: Parcel?): OrderShipment {
            return OrderShipment(src!!)
        }

        override fun newArray(size: Int): Array<OrderShipment?> {
            return arrayOfNulls(size)
        }
    }
}
