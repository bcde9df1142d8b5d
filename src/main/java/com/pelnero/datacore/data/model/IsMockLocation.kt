/*
 * Parcelable wrapper around one mock-location flag, written to a Parcel as a single int.
 */
package com.pelnero.datacore.data.model

import android.os.Parcel
import android.os.Parcelable

data class IsMockLocation(
    val mockLocation: Boolean = false
    ) : Parcelable {

    /**
     * True is stored as 1 and false as 0, and createFromParcel reads any nonzero int back as true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (mockLocation) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<IsMockLocation> {
        override fun createFromParcel(parcel: Parcel): IsMockLocation {
            return IsMockLocation(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<IsMockLocation?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
