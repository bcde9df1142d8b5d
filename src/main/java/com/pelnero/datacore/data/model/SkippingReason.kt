package com.pelnero.datacore.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SkippingReason(
    @SerializedName("id"      ) var id      : Int?     = null,
    @SerializedName("enabled" ) var enabled : Boolean? = null,
    @SerializedName("title"   ) var title   : String?  = null,
    var selected: Boolean = false
) : Parcelable {

    // Two reasons are the same when their ids match.
    override fun equals(other: Any?): Boolean {
        return other is SkippingReason && other.id == id
    }

    override fun hashCode(): Int {
        return id ?: 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are written as a presence flag followed by the value.
        val id = id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        val enabled = enabled
        if (enabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (enabled) 1 else 0)
        }
        parcel.writeString(title)
        parcel.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SkippingReason> {
        override fun createFromParcel(parcel: Parcel): SkippingReason {
            return SkippingReason(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SkippingReason?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SkippingReason> = Creator()
    }

}
