/*
 * Holds one delivery task that Gson fills from JSON keys such as current_status and relative_date,
 * and lets it pass between Android components as a Parcelable. writeToParcel and the private
 * Parcel constructor must keep the same field order and presence flags, because values are read
 * back by position. CREATOR, built from the nested Creator, is how Android reaches that
 * constructor. Equality and hashing use only id, so two items with the same id match in sets and
 * lists even when their other fields differ.
 */
package com.pelnero.operation.data.model.tasks

import datetime.DeliveryDate
import datetime.TimeSlot
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelnero.operation.data.model.BranchInfo
import com.pelnero.operation.data.model.CustomerInfo

data class OrderItem(
        val id: Int = 0,
        @SerializedName("current_status")
        var currentStatus: String? = "",
        @SerializedName("interval_start_time") val intervalStartTime: TimeSlot? = null,
        @SerializedName("interval_end_time") val intervalEndTime: TimeSlot? = null,
        @SerializedName("task_date") var taskDate: DeliveryDate? = null,
        @SerializedName("customer") var customer: CustomerInfo?,
        @SerializedName("branch") var branch: BranchInfo?,
        val sequence: Int? = null,
        @SerializedName("relative_date") val dateComparedToToday: Int,
        @SerializedName("estimated_delivery_time") val estimatedDeliveryTime: TimeSlot?
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        // Only id is compared, so an updated copy of a task with a new status or customer still
        // equals the older copy.
        return other is OrderItem && this.id == other.id
    }

    /**
     * Returning id keeps hashCode consistent with equals, which also looks only at id.
     */
    override fun hashCode(): Int = id

    /**
     * The sign of relative_date decides, so 2 counts as future, -1 as past and 0 as today, and
     * exactly one of the three checks is true for any value.
     */
    fun isDateInFuture() = dateComparedToToday > 0

    fun isDateInPast() = dateComparedToToday < 0

    fun isOrderToday() = dateComparedToToday == 0

    /**
     * Reads the fields in the exact order that writeToParcel writes them. A flag of 0 means null,
     * and any non-zero flag means a value follows. Changing the order on only one side misreads
     * every field after the change.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else TimeSlot.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else TimeSlot.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else DeliveryDate.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else CustomerInfo.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else BranchInfo.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readInt(),
            if (parcel.readInt() != 0) TimeSlot.CREATOR.createFromParcel(parcel) else null
    )

    override fun describeContents() = 0

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(currentStatus)
        if (intervalStartTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            intervalStartTime.writeToParcel(out, flags)
        }
        if (intervalEndTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            intervalEndTime.writeToParcel(out, flags)
        }
        // Copying the var into a local val lets Kotlin smart-cast it to non-null, which it can't
        // do on a mutable property.
        val taskDate = this.taskDate
        if (taskDate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            taskDate.writeToParcel(out, flags)
        }
        val customer = this.customer
        if (customer == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            customer.writeToParcel(out, flags)
        }
        val branch = this.branch
        if (branch == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            branch.writeToParcel(out, flags)
        }
        if (sequence == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sequence)
        }
        // This value is non-null, so it is written with no flag, matching the plain readInt in the
        // constructor.
        out.writeInt(dateComparedToToday)
        if (estimatedDeliveryTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            estimatedDeliveryTime.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<OrderItem> {
        override fun newArray(size: Int): Array<OrderItem?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel) = OrderItem(parcel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderItem> = Creator()
    }
}
