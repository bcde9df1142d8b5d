/*
 * Holds a notification payload that Gson fills from JSON and passes between Android components as
 * a Parcelable. Each nullable Int uses a flag-then-value layout: a lone 0 stands for null, while 1
 * is followed by the value. The inherited type field is not a constructor parameter, so it is
 * written after the constructor fields and read back in the constructor body.
 */
package com.pelnero.operation.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NotificationItem(
    @SerializedName("title")
    val title: String?,
    @SerializedName("previous_status")
    val previousStatus: String?,
    @SerializedName("shipment_code")
    val shipmentCode: String?,
    @SerializedName("request")
    val request: Int?,
    @SerializedName("shipment")
    val shipment: Int?
) : NotificationBase(), Parcelable {
    /**
     * Reads in writeToParcel order. For request, the first readInt is the flag, and the second
     * runs only when the flag is nonzero. For example, 1 then 42 gives request 42, while a single
     * 0 gives null and consumes one int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),

        ) {
        // The inherited type is written last, in the same flag-then-value layout.
        type = if (parcel.readInt() == 0) null else parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(previousStatus)
        parcel.writeString(shipmentCode)
        if (request == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(request)
        }
        if (shipment == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(shipment)
        }
        if (type == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            // type is a mutable inherited var, so Kotlin cannot smart-cast it after the null check
            // and !! is needed.
            parcel.writeInt(type!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationItem> {
        override fun createFromParcel(parcel: Parcel): NotificationItem {
            return NotificationItem(parcel)
        }

        override fun newArray(size: Int): Array<NotificationItem?> {
            return arrayOfNulls(size)
        }
    }
}
