/*
 * Holds one pickup task that Gson fills from JSON keys named by the annotations and that Android
 * passes between components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * createFromParcel reads them back in that same order, so the two must change together.
 */
package com.pelnero.datacore.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class PickupTaskItem(
    @SerializedName("current_status") val currentStatus: TaskStatus = TaskStatus.PLANNED,
    @SerializedName("task_id") val taskId: Int = 0,
    @SerializedName("task_name") val taskName: String = "",
    @SerializedName("warehouses") val warehouses: ArrayList<Warehouse> = arrayListOf(),
    @SerializedName("total_picked_up") val totalPickedUp: Int = -1,
    @SerializedName("total_to_pickup") val totalToPickup: Int = -1
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The status travels as its enum constant name and is restored with valueOf, so renaming a
        // constant breaks reading parcels written under the old name.
        parcel.writeString(currentStatus.name)
        parcel.writeInt(taskId)
        parcel.writeString(taskName)
        // The count goes first so the reader knows how many Warehouse records follow; for two
        // warehouses this writes 2 and then two records.
        parcel.writeInt(warehouses.size)
        warehouses.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(totalPickedUp)
        parcel.writeInt(totalToPickup)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PickupTaskItem> {
        override fun createFromParcel(parcel: Parcel): PickupTaskItem {
            return PickupTaskItem(
                TaskStatus.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readString()!!,
                arrayListOf<Warehouse>().apply {
                    // Reads the count written before the list and then builds exactly that many
                    // Warehouse records from the following bytes.
                    repeat(parcel.readInt()) { add(Warehouse.CREATOR.createFromParcel(parcel)) }
                },
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PickupTaskItem?> {
            return arrayOfNulls(size)
        }
    }

}
