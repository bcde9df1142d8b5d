/*
 * Describes a shipment's media item, with upload and add-view flags, and makes it Parcelable so it
 * can be passed between Android components. The parcel stores no field names, so writeToParcel and
 * createFromParcel must read and write the fields in the same order.
 */
package com.pelnero.datacore.data.model

import android.os.Parcel
import android.os.Parcelable

data class MediaItem(
    val id: Int = 0,
    val image: String = "",
    val shipment: Int = 0,
    val type: String = "",
    val isUploaded: Boolean = true,
    val isAddView: Boolean = false,
    val user: Int = 0
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<MediaItem> {
        override fun createFromParcel(parcel: Parcel): MediaItem {
            // Reads the fields in writeToParcel's order; any non-zero int becomes true.
            return MediaItem(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<MediaItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(image)
        out.writeInt(shipment)
        out.writeString(type)
        // Booleans are written as ints, 1 for true and 0 for false.
        out.writeInt(if (isUploaded) 1 else 0)
        out.writeInt(if (isAddView) 1 else 0)
        out.writeInt(user)

    }
}
