/*
 * Holds one notification that Gson fills from JSON through the SerializedName keys, and copies it
 * to and from an Android Parcel by hand. writeToParcel and createFromParcel must agree on one
 * field order: the three strings first, then request, shipment and the inherited type. Each
 * nullable int takes a 0/1 flag and is followed by its value only when the flag is 1.
 */
package com.pelnero.datacore.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NotificationItem(@SerializedName("title") val title : String?, @SerializedName("previous_status") val previousStatus : String?,
                            @SerializedName("shipment_code") val shipmentCode : String?, @SerializedName("request") val request : Int?,
                            @SerializedName("shipment") val shipment : Int?
)
    :NotificationBase() , Parcelable{
    /**
     * Write order is title, previousStatus, shipmentCode, request, shipment, type. createFromParcel
     * depends on this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.let {
            t ->
            t.writeString(title)
            t.writeString(previousStatus)
            t.writeString(shipmentCode)
            // Nullable ints are written as a presence flag followed by the value
            if (request == null) {
                t.writeInt(0)
            } else {
                t.writeInt(1)
                // request is a val, so it is smart-cast to Int here and needs no !!.
                t.writeInt(request)
            }
            if (shipment == null) {
                t.writeInt(0)
            } else {
                t.writeInt(1)
                t.writeInt(shipment!!)
            }
            // type is not a constructor parameter, so it is written last and restored after
            // construction.
            if (type == null) {
                t.writeInt(0)
            } else {
                t.writeInt(1)
                t.writeInt(type!!)
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NotificationItem> {
        override fun createFromParcel(parcel: Parcel ): NotificationItem {
            return with (parcel) {
                // Arguments are evaluated left to right, so the reads follow the write order. For
                // example, request null and shipment 7 are written as ints 0, 1, 7 and read back
                // the same way.
                NotificationItem(
                 readString(),
                 readString(),
                 readString(),
                 if (parcel.readInt() == 0) null else parcel.readInt(),
                 if (parcel.readInt() == 0) null else parcel.readInt()
                 ).also { it.type = if (parcel.readInt() == 0) null else parcel.readInt() }
            }

        }

        override fun newArray(size: Int): Array<NotificationItem?> {
            return arrayOfNulls(size)
        }
    }

}
