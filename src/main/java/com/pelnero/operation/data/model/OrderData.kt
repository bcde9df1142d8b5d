/*
 * Summarises one order, covering client, status, time interval, sequence, shipment counts and
 * money totals, and parcels it for transfer between Android components. The Parcel constructor
 * reads the fields in the same order that writeToParcel writes them. Equality and hashing depend
 * only on id, so two instances with the same id but different totals compare equal in sets, maps
 * and list comparisons.
 */
package com.pelnero.operation.data.model

import android.os.Parcel
import android.os.Parcelable

data class OrderData(val client_name: String = "",
                     val client_user_phone:String = "",
                     val current_status:String = "",
                     val interval_start_time : String = "",
                     val interval_end_time : String = "",
                     val sequence:Int? = null,
                     val id: Int = 0,
                     val total_cancelled_shipments:Int=0,
                     val total_delivered_shipments:Int=0,
                     val total_grand_total:Double=0.0,
                     val total_remaining:Double=0.0,
                     val total_shipments: Int = 0,
                     val total_collected_cash: Double = 0.0):Parcelable {
    /**
     * The sequence slot is a flag int, followed by the value only when the flag is nonzero, which
     * mirrors the also/?: branch in writeToParcel.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            if(source.readInt() == 0) null else source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readDouble(),
            source.readDouble(),
            source.readInt(),
            source.readDouble()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(client_name)
        writeString(client_user_phone)
        writeString(current_status)
        writeString(interval_start_time)
        writeString(interval_end_time)
        // also returns sequence itself, so the ?: branch runs only when sequence is null. For
        // example, sequence 3 writes 1 then 3, while null writes a single 0.
        sequence?.also {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        writeInt(id)
        writeInt(total_cancelled_shipments)
        writeInt(total_delivered_shipments)
        writeDouble(total_grand_total)
        writeDouble(total_remaining)
        writeInt(total_shipments)
        writeDouble(total_collected_cash)
    }

    /**
     * Replaces the data-class equals, so copies that differ in any field other than id still count
     * as equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is OrderData && other.id == this.id
    }

    override fun hashCode(): Int {
        return id
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderData> = object : Parcelable.Creator<OrderData> {
            override fun createFromParcel(source: Parcel): OrderData = OrderData(source)
            override fun newArray(size: Int): Array<OrderData?> = arrayOfNulls(size)
        }
    }
}
