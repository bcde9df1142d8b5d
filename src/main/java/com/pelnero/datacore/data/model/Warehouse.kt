/*
 * Describes a named warehouse at a latitude and longitude, mapped from JSON through Gson's
 * SerializedName keys. Its Parcelable code writes the four fields in one fixed order, and the
 * creator reads them back in that same order.
 */
package com.pelnero.datacore.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Leaving out arguments yields id -1, an empty name and coordinates 0.0, 0.0.
 */
data class Warehouse(
    @SerializedName("id")
    val id: Int = -1,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("lat")
    val lat: Double = 0.0,
    @SerializedName("lng")
    val lng: Double = 0.0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Warehouse> {
        /**
         * name is a non-null String in the model, so the write side never stores null there, and
         * the !! asserts that on read.
         */
        override fun createFromParcel(parcel: Parcel): Warehouse = Warehouse(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readDouble()
        )

        override fun newArray(size: Int): Array<Warehouse?> = arrayOfNulls(size)
    }
}
