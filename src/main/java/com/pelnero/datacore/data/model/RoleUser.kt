/*
 * Holds a user's id, email, username and phone, plus a selection flag for multi-select lists. It
 * is flattened to an Android Parcel in a fixed field order, and createFromParcel reads the fields
 * back in that same order.
 */
package com.pelnero.datacore.data.model

import android.os.Parcel
import android.os.Parcelable
import com.pelnero.domaincore.model.base.MultiSelectRow

data class RoleUser(
    val id: Int?,
    val email: String?,
    val username: String?,
    val user_phone: String?,
    override var isSelected: Boolean = false
) : Parcelable, MultiSelectRow {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable id is written as a presence flag followed by the value
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(email)
        parcel.writeString(username)
        parcel.writeString(user_phone)
        // isSelected is stored as an int: 1 for true and 0 for false.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoleUser> {
        override fun createFromParcel(parcel: Parcel): RoleUser {
            // Arguments are evaluated left to right, which matches the write order. For example,
            // flag 1 then 42 gives id 42, while flag 0 means no id int follows and the next read
            // is the email.
            return RoleUser(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RoleUser?> {
            return arrayOfNulls(size)
        }
    }
}
