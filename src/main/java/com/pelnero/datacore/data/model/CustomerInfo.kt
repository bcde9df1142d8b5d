/*
 * Holds a customer record with optional id, coordinates, name, phone, key-account flag and
 * address, and lets it be passed between Android components as a Parcelable. writeToParcel writes
 * the fields in a fixed order, putting an int presence marker (0 absent, 1 present) before each
 * nullable number or flag. The Parcel constructor reads them back in that same order, so the two
 * must always be changed together. CREATOR builds instances from a Parcel through that
 * constructor.
 */
package com.pelnero.datacore.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/* ---------------- Customer Data ---------------- */
data class CustomerInfo(
    val id: Int?,
    var lng: Double?,
    var lat: Double?,
    val name: String?="",
    val phone: String?="",
    val is_key_account: Boolean?=null,
    @field:SerializedName("address")
    val address: String?=null
): Parcelable {
    // Nullable values are read as a presence flag (0 = null) followed by the value
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()
    )

    /**
     * Order here must match the Parcel constructor field by field; for example id 42 is written as
     * 1 then 42, while a null id is written as a single 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val id = this.id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        val lng = this.lng
        if (lng == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lng)
        }
        val lat = this.lat
        if (lat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lat)
        }
        parcel.writeString(name)
        parcel.writeString(phone)
        // Stored as a marker plus an int: true gives 1,1, false gives 1,0, null gives only 0.
        val is_key_account = this.is_key_account
        if (is_key_account == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_key_account) 1 else 0)
        }
        parcel.writeString(address)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerInfo> {
        override fun createFromParcel(parcel: Parcel): CustomerInfo {
            return CustomerInfo(parcel)
        }

        /**
         * Slots start null and are filled as elements are created.
         */
        override fun newArray(size: Int): Array<CustomerInfo?> {
            return arrayOfNulls(size)
        }
    }

}
