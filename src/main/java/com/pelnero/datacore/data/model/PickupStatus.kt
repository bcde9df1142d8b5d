/*
 * Pickup state of an item and an optional pickup time, mapped from JSON by Gson and parceled by
 * hand. The status defaults to NOT_PICKED_UP and the time defaults to null. writeToParcel stores
 * the status as a flag plus the enum name, then the time through Java serialization, and
 * createFromParcel reads both back in that order.
 */
package com.pelnero.datacore.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.time4.TimeOnly

data class PickupStatus(@SerializedName("pickup_status")
                        val pickupStatus: PickupStatusEnum? = PickupStatusEnum.NOT_PICKED_UP,
                        @SerializedName("pickup_time")
                        val pickupTime : TimeOnly? = null):Parcelable{
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.let {
            t ->
            // Status is written as a presence flag followed by the enum name
            if (pickupStatus == null){
                t.writeInt(0)
            }else{
                t.writeInt(1)
                // The status is stored by name and restored with valueOf, which throws if no
                // constant has that name.
                t.writeString(pickupStatus.name)
            }
            // writeSerializable handles null on its own, so the time needs no presence flag.
            t.writeSerializable(pickupTime)
        }
    }
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PickupStatus> {
        override fun createFromParcel(parcel: Parcel ): PickupStatus {
            return with (parcel) {
                // The status is read first and the time second, which matches the write order.
                PickupStatus(
                    if (parcel.readInt() == 0) null else PickupStatusEnum.valueOf(parcel.readString()!!),
                    parcel.readSerializable() as TimeOnly?)
            }
        }
        override fun newArray(size: Int): Array<PickupStatus?> {
            return arrayOfNulls(size)
        }
    }
}
