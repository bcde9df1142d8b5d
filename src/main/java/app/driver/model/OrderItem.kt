/*
 * Holds one order as parsed from JSON by Gson field names and passes it between Android components
 * as a Parcelable. writeToParcel and createFromParcel must handle the same fields in the same
 * order. Pickup status, sequence and shipments are each preceded by a 1 or 0 presence flag.
 * Equality and hashing use only the order id.
 */
package app.driver.model

import android.os.Parcel
import android.os.Parcelable
import app.time4.DateOnly
import app.time4.TimeOnly
import com.google.gson.annotations.SerializedName
import com.pelnero.datacore.data.model.BranchInfo
import com.pelnero.datacore.data.model.CustomerInfo
import com.pelnero.datacore.data.model.PickupStatusEnum

data class OrderItem(
    @SerializedName("id") val orderId: Int = 0,
    @SerializedName("pickup_status") var pickupStatus: PickupStatusEnum? = PickupStatusEnum.NOT_PICKED_UP,
    @SerializedName("current_status") var currentStatus: String? = "",
    @SerializedName("interval_start_time") val intervalStartTime: TimeOnly? = null,
    @SerializedName("interval_end_time") val intervalEndTime: TimeOnly? = null,
    @SerializedName("task_date") var taskDate: DateOnly? = null,
    @SerializedName("customer") var customer: CustomerInfo? = null,
    @SerializedName("branch") var branch: BranchInfo? = null,
    @SerializedName("sequence") val sequence: Int? = null,
    @SerializedName("relative_date") val dateComparedToToday: Int = 0,
    @SerializedName("estimated_delivery_time") val estimatedDeliveryTime: TimeOnly? = null,
    @SerializedName("shipments") val shipments: ArrayList<Int>? = null,
    @SerializedName("total_picked_up") val totalPickedUp: Int = -1,
    @SerializedName("total_to_pickup") val totalToPickup: Int = -1,
) : Parcelable {

    /**
     * Relative date 0 means today, so an item whose JSON lacks relative_date also counts as today
     * through the default.
     */
    val isToday: Boolean
        get() = dateComparedToToday == 0

    /**
     * Any negative relative date, such as -1 or -3, counts as before today.
     */
    val isBeforeToday: Boolean
        get() = dateComparedToToday < 0

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(orderId)

        // The status is written by enum name after a 1 flag; a null status writes only 0, which
        // the reader turns back into null.
        pickupStatus?.let {
            out.writeInt(1)
            out.writeString(it.name)
        } ?: {
            out.writeInt(0)
        }()

        out.writeString(currentStatus)
        out.writeSerializable(intervalStartTime)
        out.writeSerializable(intervalEndTime)
        out.writeSerializable(taskDate)
        out.writeParcelable(customer, flags)
        out.writeParcelable(branch, flags)

        // Flag 0 alone stands for null; otherwise sequence 7 writes 1 then 7.
        if (sequence == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sequence)
        }

        out.writeInt(dateComparedToToday)
        out.writeSerializable(estimatedDeliveryTime)

        // A list writes flag, size and items, so [5, 9] becomes 1, 2, 5, 9; null writes only 0,
        // while an empty list writes 1, 0 and reads back empty rather than null.
        shipments?.let { shipmentList ->
            out.writeInt(1)
            out.writeInt(shipmentList.size)

            for (item in shipmentList) {
                out.writeInt(item)
            }
        } ?: {
            out.writeInt(0)
        }.invoke()

        out.writeInt(totalPickedUp)
        out.writeInt(totalToPickup)
    }

    /**
     * Two items with the same id but different statuses are equal, matching hashCode below, so
     * sets and maps treat them as one.
     */
    override fun equals(other: Any?): Boolean {
        return other is OrderItem && orderId == other.orderId
    }

    override fun hashCode(): Int {
        return orderId
    }

    override fun toString(): String {
        return "OrderItem(id=$orderId, pickupStatus=$pickupStatus, currentStatus=$currentStatus, " +
                "intervalStartTime=$intervalStartTime, intervalEndTime=$intervalEndTime, taskDate=$taskDate, " +
                "customer=$customer, branch=$branch, sequence=$sequence, " +
                "dateComparedToToday=$dateComparedToToday, estimatedDeliveryTime=$estimatedDeliveryTime, " +
                "shipments=$shipments, totalPickedUp=$totalPickedUp, totalToPickup=$totalToPickup)"
    }

    /**
     * Android finds a Parcelable's creator through a static field called CREATOR, which naming the
     * companion object supplies.
     */
    companion object CREATOR : Parcelable.Creator<OrderItem> {

        override fun createFromParcel(parcel: Parcel): OrderItem {
            val id = parcel.readInt()
            // valueOf throws if the written name is not a constant of the enum on the reading
            // side.
            val pickupStatus = if (parcel.readInt() != 0) PickupStatusEnum.valueOf(parcel.readString()!!) else null
            val currentStatus = parcel.readString()
            val intervalStartTime = parcel.readSerializable() as TimeOnly?
            val intervalEndTime = parcel.readSerializable() as TimeOnly?
            val taskDate = parcel.readSerializable() as DateOnly?
            val customerInfo = parcel.readParcelable<CustomerInfo>(OrderItem::class.java.classLoader)
            val branchInfo = parcel.readParcelable<BranchInfo>(OrderItem::class.java.classLoader)
            // The flag is read first; only when it is nonzero is the next int taken as the
            // sequence.
            val sequence = if (parcel.readInt() == 0) null else parcel.readInt()
            val dateComparedToToday = parcel.readInt()
            val estimatedDeliveryTime = parcel.readSerializable() as TimeOnly?
            val shipments = if (parcel.readInt() != 0) {
                val shipmentSize = parcel.readInt()
                // Exactly the written count of ints is consumed, keeping the read position aligned
                // for the two totals that follow.
                ArrayList<Int>(shipmentSize).apply {
                    for (index in 0 until shipmentSize) {
                        add(parcel.readInt())
                    }
                }
            } else null

            val totalPickedUp = parcel.readInt()
            val totalToPickup = parcel.readInt()

            // The first ten arguments are positional and must stay in constructor order.
            return OrderItem(
                id,
                pickupStatus,
                currentStatus,
                intervalStartTime,
                intervalEndTime,
                taskDate,
                customerInfo,
                branchInfo,
                sequence,
                dateComparedToToday,
                estimatedDeliveryTime = estimatedDeliveryTime,
                shipments = shipments,
                totalPickedUp = totalPickedUp,
                totalToPickup = totalToPickup,
            )
        }

        override fun newArray(size: Int): Array<OrderItem?> {
            return arrayOfNulls(size)
        }
    }
}
