/*
 * Holds an account's profile, flags, roles, branches and city, with JSON keys mapped through
 * Gson's SerializedName, and lets the object be passed through an Android Parcel. writeToParcel
 * and createFromParcel form one fixed wire order that both sides must follow field by field.
 * Nullable values carry a presence flag before their data, booleans travel as ints, and lists
 * carry a size before their items. Nested Role, Branch and City values write themselves into the
 * same parcel and are rebuilt by their own creators.
 */
package com.pelnero.datacore.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

/**
 * Only isAvailableForNewTasks and isSelfDelivery are var; the flags default to false, and city,
 * registrationDate, image and isAvailableForNewTasks default to null when these arguments are left
 * out.
 */
data class User(

    @SerializedName("email")
    val email: String?,

    @SerializedName("id")
    val id: Int?,

    @SerializedName("token")
    val token: String?,

    @SerializedName("user_phone")
    val userPhone: String?,

    @SerializedName("username")
    val username: String?,

    @SerializedName("is_verified")
    val isVerified: Boolean = false,

    @SerializedName("is_blocked")
    val isBlocked: Boolean = false,

    @SerializedName("edit_basket_enabled")
    val editBasketEnabled: Boolean = false,

    @SerializedName("launchpad_bulk_delete_sku")
    val launchpadBulkDeleteSku: Boolean = false,

    @SerializedName("roles")
    val roles: ArrayList<Role>?,

    @SerializedName("branch")
    val branch: ArrayList<ShipmentDetails.Branch>?,

    @SerializedName("city")
    val city: City? = null,

    @SerializedName("registration_date")
    val registrationDate: String? = null,

    @SerializedName("is_frozen")
    val isFrozen: Boolean = false,

    @SerializedName("is_on_return_freeze")
    val isOnReturnFreeze: Boolean = false,

    val image: String? = null,

    @SerializedName("is_available_for_new_tasks")
    var isAvailableForNewTasks: Boolean? = null,

    @SerializedName("is_self_delivery_driver")
    var isSelfDelivery: Boolean = false

) : Parcelable {

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    // Nullable values are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        // A present id writes two ints, such as 1 then 42, while a null id writes only 0, so the
        // reader must check the flag before reading a value.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(token)
        parcel.writeString(userPhone)
        parcel.writeString(username)
        // Each boolean becomes 1 or 0, and the reader turns it back with != 0.
        parcel.writeInt(if (isVerified) 1 else 0)
        parcel.writeInt(if (isBlocked) 1 else 0)
        parcel.writeInt(if (editBasketEnabled) 1 else 0)
        parcel.writeInt(if (launchpadBulkDeleteSku) 1 else 0)
        // A list of two roles writes 1, then 2, then each role's own fields in list order; the
        // reader uses the size as its loop count.
        if (roles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(roles.size)
            for (role in roles) {
                role.writeToParcel(parcel, flags)
            }
        }
        if (branch == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(branch.size)
            for (branchItem in branch) {
                branchItem.writeToParcel(parcel, flags)
            }
        }
        // City has a flag but no size, because it is a single nested value.
        if (city == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            city.writeToParcel(parcel, flags)
        }
        parcel.writeString(registrationDate)
        parcel.writeInt(if (isFrozen) 1 else 0)
        parcel.writeInt(if (isOnReturnFreeze) 1 else 0)
        parcel.writeString(image)
        // Copying the var into a local lets the null check smart-cast it, which the mutable
        // property itself does not allow.
        val availableForNewTasks = isAvailableForNewTasks
        // Three states fit in one or two ints: null writes 0, true writes 1 then 1, and false
        // writes 1 then 0.
        if (availableForNewTasks == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (availableForNewTasks) 1 else 0)
        }
        // This is the last value written, so it must stay the last value read.
        parcel.writeInt(if (isSelfDelivery) 1 else 0)
    }

    /**
     * Reads in exactly the order writeToParcel writes, so a change to one side needs the matching
     * change on the other.
     */
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<Role>(size)
                    var index = 0
                    // Reads size Role entries through the parcelize-provided creator; with a size
                    // of 0 the loop never runs and the list is empty.
                    while (index != size) {
                        list.add(parcelableCreator<Role>().createFromParcel(parcel))
                        index++
                    }
                    list
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<ShipmentDetails.Branch>(size)
                    var index = 0
                    while (index != size) {
                        // Branch entries are rebuilt through Branch's own CREATOR, in the order
                        // they were written.
                        list.add(ShipmentDetails.Branch.CREATOR.createFromParcel(parcel))
                        index++
                    }
                    list
                },
                if (parcel.readInt() == 0) null else City.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of nulls of the requested size for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }

    }
}
