/*
 * Describes one shipment: client, branch and city, delivery date and interval times, assigned
 * driver and shopper, order and status. Gson fills it using the SerializedName keys, and Android
 * components pass it as a Parcel. writeToParcel and createFromParcel must handle the same fields
 * in the same order. Each nullable Parcelable, Int or Boolean gets a presence int first. Strings
 * go through writeString, and the date and time values through writeSerializable. Both equals and
 * hashCode depend on id alone.
 */
package com.pelnero.datacore.data.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName
import app.time4.DateOnly
import app.time4.TimeOnly

data class ShipmentData(
    val branch: ShipmentDetails.Branch? = null,
    val city: ShipmentDetails.Branch? = null,
    val client_name: String? = "",
    val client_phone: String? = "",
    val code: String? = "",
    var selected: Boolean? = false,
    val delivery_date: DateOnly? = null,
    var driver: RoleUser? = null,
    val id: Int? = 0,
    @SerializedName("interval_end_time")
    val intervalEndTime: TimeOnly? = null,
    val quantity: Int? = 0,
    @SerializedName("interval_start_time")
    val intervalStartTime: TimeOnly? = null,
    val order: OrderShipment? = null,
    var shopper: RoleUser? = null,
    var status: String? = "",
    var is_Selected: Boolean? = false,
    @SerializedName("estimated_delivery_time") var estimatedDeliveryTime: TimeOnly? = null
) : Parcelable {

    // Shipments are considered equal when their ids match
    override fun equals(other: Any?): Boolean {
        // Two shipments with the same id but a different status or driver compare equal, so list
        // lookups and hash sets treat them as one entry.
        return other is ShipmentData && this.id == other.id
    }

    // Nullable values are written as a presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nested Parcelable writes its own fields right after the flag, and the reader calls the
        // matching CREATOR at that same point.
        if (branch == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            branch.writeToParcel(parcel, flags)
        }
        if (city == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            city.writeToParcel(parcel, flags)
        }
        parcel.writeString(client_name)
        parcel.writeString(client_phone)
        parcel.writeString(code)
        // A nullable Boolean takes two ints, presence and then 1 or 0, so false writes 1,0 while
        // null writes only 0.
        if (selected == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (selected == true) 1 else 0)
        }
        // writeSerializable accepts null itself, so the date and time fields carry no presence
        // flag.
        parcel.writeSerializable(delivery_date)
        if (driver == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // driver is a var, so it is not smart cast after the null check and needs the explicit
            // assertion.
            driver!!.writeToParcel(parcel, flags)
        }
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeSerializable(intervalEndTime)
        if (quantity == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        }
        parcel.writeSerializable(intervalStartTime)
        if (order == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            order.writeToParcel(parcel, flags)
        }
        if (shopper == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            shopper!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(status)
        if (is_Selected == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_Selected == true) 1 else 0)
        }
        parcel.writeSerializable(estimatedDeliveryTime)
    }

    override fun hashCode(): Int {
        // Hashes only id, consistent with equals, and a null id hashes to 0.
        return id?.hashCode() ?: 0
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShipmentData> {
        override fun createFromParcel(parcel: Parcel): ShipmentData {
            // Each readInt flag is consumed just before the value it guards, and the arguments are
            // positional. Reordering either the constructor parameters or the write calls would
            // shift every later read.
            return ShipmentData(
                parcel.readInt().takeIf { it != 0 }?.let { ShipmentDetails.Branch.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }
                    ?.let { ShipmentDetails.Branch.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                parcel.readSerializable() as DateOnly?,
                parcel.readInt().takeIf { it != 0 }?.let { RoleUser.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readSerializable() as TimeOnly?,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readSerializable() as TimeOnly?,
                parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<OrderShipment>().createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { RoleUser.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                parcel.readSerializable() as TimeOnly?
            )
        }

        override fun newArray(size: Int): Array<ShipmentData?> {
            return arrayOfNulls(size)
        }
    }
}
