/*
 * Holds a customer's id, coordinates, name, phone and key-account flag, and moves them through a
 * Parcel by hand. A Parcel stores no field names, so writeToParcel and createFromParcel must keep
 * the same order and flag layout.
 */
package com.pelnero.operation.data.model

import android.os.Parcel
import android.os.Parcelable

data class CustomerInfo(
    val id: Int?,
    var lng: Double?,
    var lat: Double?,
    val name: String? = "",
    val phone: String? = "",
    val is_key_account: Boolean? = null
) : Parcelable {

    /**
     * Each nullable number goes out as a 0/1 presence flag, followed by the value only when the
     * flag is 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }

        if(lng == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is needed because lng is a var, so the null check above does not smart-cast
            // it.
            parcel.writeDouble(lng!!)
        }

        if(lat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lat!!)
        }

        parcel.writeString(name)
        parcel.writeString(phone)

        if(is_key_account == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A true flag writes 1 then 1, false writes 1 then 0, and null writes only 0.
            parcel.writeInt(if(is_key_account == true) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerInfo> {
        override fun createFromParcel(parcel: Parcel): CustomerInfo {
            // Reads must follow the write order exactly: id, lng, lat, name, phone, key-account
            // flag.
            val id = if(parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            val lng = if(parcel.readInt() == 0) {
                null
            } else {
                parcel.readDouble()
            }

            val lat = if(parcel.readInt() == 0) {
                null
            } else {
                parcel.readDouble()
            }

            val name: String? = parcel.readString()
            val phone: String? = parcel.readString()

            val is_key_account = if(parcel.readInt() == 0) {
                null
            } else {
                // Any nonzero stored value becomes true.
                parcel.readInt() != 0
            }

            return CustomerInfo(id, lng, lat, name, phone, is_key_account)
        }

        override fun newArray(size: Int): Array<CustomerInfo?> {
            return arrayOfNulls(size)
        }
    }
}
