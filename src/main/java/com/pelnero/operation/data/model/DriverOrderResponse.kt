/*
 * Models a driver's order list with an optional current order, and makes each order Parcelable so
 * it can pass through Android Parcels. writeToParcel and CREATOR.createFromParcel must handle
 * fields in the same order, with a 0/1 marker before each nullable Int or nested object. Equality
 * and hashing use only the order id.
 */
package com.pelnero.operation.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class DriverOrderResponse(
    @SerializedName("order_list") val orderList: ArrayList<DriverOrderData>,
    @SerializedName("current_order") val currentOrder: Int? = null
) {
    data class DriverOrderData(
        val current_status: String = "",
        val interval_start_time: String = "",
        val interval_end_time: String = "",
        val sequence: Int? = null,
        @SerializedName("branch") val branchInfo: BranchInfo? = null,
        @SerializedName("customer") val customerInfo: CustomerInfo? = null,
        val id: Int = 0,
        val total_cancelled_shipments: Int = 0,
        val total_delivered_shipments: Int = 0,
        val total_grand_total: Double = 0.0,
        val total_remaining: Double = 0.0,
        val total_shipments: Int = 0,
        val total_collected_cash: Double = 0.0,
        @SerializedName("currency_name") val currencyName: String? = null,
    ) : Parcelable {

        // Orders are considered equal when their ids match.
        override fun equals(other: Any?): Boolean {
            // Two orders with equal ids but different status or totals compare equal, so sets and
            // list lookups treat them as one order.
            return (other is DriverOrderData) && (other.id == id)
        }

        override fun hashCode(): Int {
            // Returns the id so hashing agrees with equals; two orders with id 42 hash alike and
            // match.
            return id
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(current_status)
            parcel.writeString(interval_start_time)
            parcel.writeString(interval_end_time)
            // Writes 0 for null, or 1 followed by the value; the reader checks this flag to know
            // whether a value follows.
            if (sequence == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(sequence)
            }
            if (branchInfo == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The branch writes its fields inline after the marker, so reading it must consume
                // exactly those fields before the customer marker.
                branchInfo.writeToParcel(parcel, flags)
            }
            if (customerInfo == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                customerInfo.writeToParcel(parcel, flags)
            }
            parcel.writeInt(id)
            parcel.writeInt(total_cancelled_shipments)
            parcel.writeInt(total_delivered_shipments)
            parcel.writeDouble(total_grand_total)
            parcel.writeDouble(total_remaining)
            parcel.writeInt(total_shipments)
            parcel.writeDouble(total_collected_cash)
            // writeString accepts null, so currencyName needs no presence marker, unlike sequence.
            parcel.writeString(currencyName)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DriverOrderData> {
            override fun createFromParcel(parcel: Parcel): DriverOrderData {
                // Arguments are read by position in write order; Kotlin evaluates arguments left
                // to right, so each marker is read before its value. The first three strings use
                // !! because they were written from non-null fields.
                return DriverOrderData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else BranchInfo.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else CustomerInfo.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<DriverOrderData?> {
                // Returns a null-filled array of the requested size, as Parcelable.Creator
                // requires.
                return arrayOfNulls(size)
            }
        }
    }
}
