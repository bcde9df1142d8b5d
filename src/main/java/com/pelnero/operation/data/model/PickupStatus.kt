/*
 * Holds an item's pickup state and optional pickup time, read from JSON through the serialized
 * names and passed as a Parcelable. writeToParcel and CREATOR.createFromParcel must stay in step:
 * each field is written as an int flag (0 for null, 1 for present), followed by its value only
 * when present, and is read back in the same order.
 */
package com.pelnero.operation.data.model

import time.PickupTime
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelnero.operation.data.model.uimodel.PickupStatusEnum

data class PickupStatus(
    @SerializedName("pickup_status") val pickupStatus: PickupStatusEnum? = PickupStatusEnum.NOT_PICKED_UP,
    @SerializedName("pickup_time") val pickupTime: PickupTime? = null
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null status comes back as null, not as the NOT_PICKED_UP default, because the reader
        // passes null explicitly.
        if (pickupStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(pickupStatus.name)
        }
        if(pickupTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            pickupTime.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PickupStatus> {

        override fun createFromParcel(parcel: Parcel): PickupStatus {
            return PickupStatus(
                if (parcel.readInt() == 0) null else PickupStatusEnum.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else PickupTime.CREATOR.createFromParcel(parcel)
            )
        }
        override fun newArray(size: Int): Array<PickupStatus?> {
            return arrayOfNulls(size)
        }
    }
}
