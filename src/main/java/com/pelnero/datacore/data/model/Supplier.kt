/*
 * Carries a supplier's id and name through Android Parcels; the Creator must read the fields in
 * the same order writeToParcel writes them: id, then name.
 */
package com.pelnero.datacore.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * تعریف تامین‌کننده
 *
 * @property id شناسه تامین‌کننده
 * @property name نام تامین‌کننده
 *
 */

data class Supplier(
    val id: Int = 0,
    val name: String = "",
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Supplier> {
        override fun createFromParcel(parcel: Parcel): Supplier {
            // readString()!! throws on a null string, which writeToParcel never writes because
            // name is non-null.
            return Supplier(
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Supplier?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Supplier> = Creator()
    }
}
