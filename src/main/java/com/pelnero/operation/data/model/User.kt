/*
 * Holds a user account record that Gson fills by field name, with @SerializedName mapping some
 * JSON keys, and that Android can pass between components through a Parcel. The Parcel constructor
 * reads values in exactly the order writeToParcel writes them, so any field that is added or moved
 * must change in both places together. Nullable values are written as a 0/1 presence marker and
 * then the value; booleans are written as ints; lists are written as a marker, a size, then each
 * element.
 */
package com.pelnero.operation.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class User(
    val email: String?,
    val id: Int?,
    val token: String?,
    val user_phone: String?,
    val username: String?,

    val is_verified: Boolean = false,
    val is_staff: Boolean = false,
    val is_blocked: Boolean = false,
    val edit_basket_enabled: Boolean = false,
    val launchpad_bulk_delete_sku: Boolean = false,

    val roles: ArrayList<Role>?,
    val branch: ArrayList<ShipmentDetails.Branch>?,

    @SerializedName("city")
    val city: City? = null,

    @SerializedName("registration_date")
    val registrationDate: String? = null,

    @SerializedName("is_frozen")
    val isFrozen: Boolean = false,

    val image: String? = null,
    @SerializedName("is_available_for_new_tasks")
    var isAvailableForNewTasks: Boolean? = null,
) : Parcelable {

    /**
     * Constructor arguments are evaluated left to right, which lets each pair of readInt calls
     * read a presence marker and then the value after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),

        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else arrayListOf<Role>().apply {
            repeat(parcel.readInt()) {
                add(Role.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else arrayListOf<ShipmentDetails.Branch>().apply {
            repeat(parcel.readInt()) {
                add(ShipmentDetails.Branch.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else City(parcel),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)

        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }

        parcel.writeString(token)
        parcel.writeString(user_phone)
        parcel.writeString(username)
        parcel.writeInt(if (is_verified) 1 else 0)
        parcel.writeInt(if (is_staff) 1 else 0)
        parcel.writeInt(if (is_blocked) 1 else 0)
        parcel.writeInt(if (edit_basket_enabled) 1 else 0)
        parcel.writeInt(if (launchpad_bulk_delete_sku) 1 else 0)

        if (roles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(roles.size)
            roles.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        if (branch == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(branch.size)
            branch.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        if (city == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            city.writeToParcel(parcel, flags)
        }
        parcel.writeString(registrationDate)
        parcel.writeInt(if (isFrozen) 1 else 0)
        parcel.writeString(image)

        // Null is written as a single 0, false as 1 then 0, and true as 1 then 1.
        if (isAvailableForNewTasks == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAvailableForNewTasks == true) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Android uses this CREATOR to rebuild User instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

}
