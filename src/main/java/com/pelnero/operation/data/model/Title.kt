/*
 * Id and optional title that can travel through an Android Parcel; writeToParcel writes the int
 * then the string, and Creator reads them back in that same order, so both sides must change
 * together.
 */
package com.pelnero.operation.data.model

import android.os.Parcel
import android.os.Parcelable

data class Title(val id: Int, val title:String?): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Title> = Creator()
    }

    class Creator : Parcelable.Creator<Title> {
        override fun createFromParcel(parcel: Parcel): Title {
            return Title(parcel.readInt(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Title?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
    }
}
