/*
 * Carries an assignment's id, an optional shopper and a driver, and parcels them with a presence
 * marker before the nullable shopper.
 */
package com.pelnero.operation.data.model

import android.os.Parcel
import android.os.Parcelable

data class AssignResult(
    val id: Int,
    val shopper: Int?,
    val driver: Int
) : Parcelable {
    class Creator : Parcelable.Creator<AssignResult> {
        override fun createFromParcel(parcel: Parcel): AssignResult {
            return AssignResult(
                parcel.readInt(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AssignResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        // A present shopper is written as a 1 marker followed by its value; an absent one as a single 0
        out.writeInt(shopper?.let {
            out.writeInt(1)
            it
        } ?: 0)
        out.writeInt(driver)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AssignResult> = Creator()
    }

}
