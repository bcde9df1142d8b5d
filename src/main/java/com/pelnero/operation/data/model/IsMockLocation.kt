/*
 * Wraps a single mock-location flag so it can be passed as a Parcelable; the boolean is written as
 * an int, 1 for true and 0 for false, and any nonzero int reads back as true.
 */
package com.pelnero.operation.data.model

import android.os.Parcel
import android.os.Parcelable

data class IsMockLocation(
        val mockLocation: Boolean = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (mockLocation) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IsMockLocation> {
        override fun createFromParcel(parcel: Parcel): IsMockLocation {
            return IsMockLocation(parcel)
        }

        override fun newArray(size: Int): Array<IsMockLocation?> {
            return arrayOfNulls(size)
        }
    }
}
