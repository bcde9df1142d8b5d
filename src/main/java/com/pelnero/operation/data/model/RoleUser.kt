/*
 * Holds one user's id, email, username and phone plus the MultiSelectRow selection flag, and moves
 * it through a Parcel by writing fields in a fixed order that createFromParcel reads back
 * identically.
 */
package com.pelnero.operation.data.model

import android.os.Parcel
import android.os.Parcelable
import com.pelnero.domaincore.model.base.MultiSelectRow

data class RoleUser(val id: Int?, val email: String?, val username: String?, val user_phone: String?, override var isSelected: Boolean = false):MultiSelectRow,Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable id is preceded by a presence flag
        val id = id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(email)
        parcel.writeString(username)
        parcel.writeString(user_phone)
        // The Boolean goes out as an int, 1 for true and 0 for false; the reader treats any
        // non-zero value as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoleUser> {
        override fun createFromParcel(parcel: Parcel): RoleUser {
            // Arguments are evaluated left to right, so reads consume the id flag, the id, three
            // strings, then the selection int, exactly as writeToParcel wrote them.
            return RoleUser(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<RoleUser?> {
            return arrayOfNulls(size)
        }
    }
}
