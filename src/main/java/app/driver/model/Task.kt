/*
 * Models the rows of a task list as a sealed hierarchy: order (delivery), pickup and return tasks,
 * plus date header rows, each of which can be passed through an Android Parcel. Every subclass
 * writes its fields in a fixed order in writeToParcel and reads them back in the same order in a
 * Parcel constructor. Booleans are stored as 1/0 ints, and status enums are stored by name. The
 * shared getters at the bottom choose a date, an id string and a label by checking the runtime
 * subtype. Equality differs by subtype: order tasks compare only the order id, while the other
 * subtypes compare every field.
 */
package app.driver.model

import android.os.Parcel
import android.os.Parcelable
import app.returns2.ReturnTaskItem
import app.time4.DateOnly
import com.pelnero.datacore.data.model.TaskStatus
import com.pelnero.datacore.data.model.Warehouse

sealed class Task : Parcelable {

    /**
     * Wraps an OrderItem together with display flags. The flags are vars, so they can change after
     * construction without affecting equality.
     */
    class OrderTask(
        var order: OrderItem,
        var itemIsActive: Boolean,
        var itemIsHighlighted: Boolean,
        var showCustomerInfo: Boolean = false,
        var showPickupProgress: Boolean,
    ) : Task(), Parcelable {

        /**
         * Reads in the exact order writeToParcel writes. The embedded order comes first via
         * OrderItem.CREATOR, then the four flags, where any non-zero int means true.
         */
        constructor(parcel: Parcel) : this(
            OrderItem.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        // Two order tasks are the same when they refer to the same order id
        override fun equals(other: Any?) = other is OrderTask && other.order.orderId == order.orderId

        /**
         * Kept consistent with equals: both use only order.orderId. Two OrderTasks with the same
         * id but different flags therefore compare equal and hash alike.
         */
        override fun hashCode(): Int {
            return order.orderId.hashCode()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The order is written inline rather than through writeParcelable. This matches the
            // constructor, which reads it directly with OrderItem.CREATOR and expects no
            // class-name header.
            order.writeToParcel(parcel, flags)
            parcel.writeInt(if (itemIsActive) 1 else 0)
            parcel.writeInt(if (itemIsHighlighted) 1 else 0)
            parcel.writeInt(if (showCustomerInfo) 1 else 0)
            parcel.writeInt(if (showPickupProgress) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString() =
            "OrderTask(order=$order, itemIsActive=$itemIsActive, itemIsHighlighted=$itemIsHighlighted, showCustomerInfo=$showCustomerInfo, showPickupProgress=$showPickupProgress)"

        /**
         * Named CREATOR so Android's Parcelable machinery finds it as the static field. newArray
         * only allocates an array of nulls of the requested size.
         */
        companion object CREATOR : Parcelable.Creator<OrderTask> {
            override fun createFromParcel(parcel: Parcel): OrderTask {
                return OrderTask(parcel)
            }

            override fun newArray(size: Int): Array<OrderTask?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Defaults let callers omit status (PLANNED), id (0) and name. Warehouses, the progress flag
     * and both counters must always be supplied.
     */
    class PickupTask(
        var status: TaskStatus = TaskStatus.PLANNED,
        val taskId: Int = 0,
        val taskName: String = "",
        val warehouses: ArrayList<Warehouse>,
        var isHighlighted: Boolean = false,
        var showPickupProgress: Boolean,
        var totalPickedUp: Int,
        var totalToPickup: Int
    ) : Task(), Parcelable {

        /**
         * Mirrors writeToParcel: status name, id, name, warehouse count and then that many
         * warehouses, two flags, then the picked-up and to-pick-up totals. valueOf throws if the
         * stored name is not a TaskStatus constant, and !! throws on a null string.
         */
        constructor(parcel: Parcel) : this(
            TaskStatus.valueOf(parcel.readString()!!),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt().let { count ->
                ArrayList<Warehouse>(count).apply {
                    // A stored count of 3 reads exactly three parcelables, and a count of 0 leaves
                    // the list empty. Each entry is loaded with PickupTask's class loader.
                    for (i in 0 until count) {
                        add(parcel.readParcelable(PickupTask::class.java.classLoader)!!)
                    }
                }
            },
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt(),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(status.name)
            parcel.writeInt(taskId)
            parcel.writeString(taskName)
            // The size goes first so the reader knows how many warehouse entries follow before the
            // flags.
            parcel.writeInt(warehouses.size)
            warehouses.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeInt(if (isHighlighted) 1 else 0)
            parcel.writeInt(if (showPickupProgress) 1 else 0)
            parcel.writeInt(totalPickedUp)
            parcel.writeInt(totalToPickup)
        }

        override fun describeContents(): Int = 0

        /**
         * Compares every field, including the mutable status, highlight flag and counters.
         * Changing any of them makes the task unequal to an earlier copy. The warehouse lists
         * compare element by element.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PickupTask) return false

            if (status != other.status) return false
            if (taskId != other.taskId) return false
            if (taskName != other.taskName) return false
            if (warehouses != other.warehouses) return false
            if (isHighlighted != other.isHighlighted) return false
            if (showPickupProgress != other.showPickupProgress) return false
            if (totalPickedUp != other.totalPickedUp) return false
            if (totalToPickup != other.totalToPickup) return false

            return true
        }

        /**
         * Combines the same fields equals checks, using the usual multiply-by-31 pattern. Booleans
         * contribute 1 or 0, and Int overflow wraps silently.
         */
        override fun hashCode(): Int {
            var result = status.hashCode()
            result = 31 * result + taskId
            result = 31 * result + taskName.hashCode()
            result = 31 * result + warehouses.hashCode()
            result = 31 * result + (if (isHighlighted) 1 else 0)
            result = 31 * result + (if (showPickupProgress) 1 else 0)
            result = 31 * result + totalPickedUp
            result = 31 * result + totalToPickup
            return result
        }

        override fun toString(): String {
            return "PickupTask(status=$status, taskId=$taskId, taskName=$taskName, warehouses=$warehouses, isHighlighted=$isHighlighted, showPickupProgress=$showPickupProgress, totalPickedUp=$totalPickedUp, totalToPickup=$totalToPickup)"
        }

        companion object CREATOR : Parcelable.Creator<PickupTask> {
            override fun createFromParcel(parcel: Parcel): PickupTask {
                return PickupTask(parcel)
            }

            override fun newArray(size: Int): Array<PickupTask?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Has no defaults; the secondary constructor from ReturnTaskItem supplies fallback values
     * instead.
     */
    class ReturnTask(
        var status: TaskStatus,
        val taskId: Int,
        val taskName: String,
        val warehouses: ArrayList<Warehouse>,
        val returnDate: DateOnly,
        var isHighlighted: Boolean,
    ) : Task(), Parcelable {

        /**
         * A null currentStatus becomes PLANNED, and a null returnDate becomes DateOnly() from its
         * no-argument constructor. isHighlighted always starts as true here.
         */
        constructor(returnTaskItem: ReturnTaskItem) : this(
            returnTaskItem.currentStatus ?: TaskStatus.PLANNED,
            returnTaskItem.taskId,
            returnTaskItem.taskName,
            returnTaskItem.warehouses,
            returnTaskItem.returnDate ?: DateOnly(),
            true
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(status.name)
            parcel.writeInt(taskId)
            parcel.writeString(taskName)
            parcel.writeInt(warehouses.size)
            warehouses.forEach { parcel.writeParcelable(it, flags) }
            // returnDate goes through Java serialization, so DateOnly must be Serializable. The
            // Parcel constructor casts it back.
            parcel.writeSerializable(returnDate)
            parcel.writeInt(if (isHighlighted) 1 else 0)
        }

        override fun describeContents(): Int = 0

        /**
         * Reads fields in the same order writeToParcel writes them. The cast from readSerializable
         * fails if that slot held null or another type.
         */
        constructor(parcel: Parcel) : this(
            TaskStatus.valueOf(parcel.readString()!!),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt().let { count ->
                ArrayList<Warehouse>(count).apply {
                    for (i in 0 until count) {
                        add(parcel.readParcelable(ReturnTask::class.java.classLoader)!!)
                    }
                }
            },
            parcel.readSerializable() as DateOnly,
            parcel.readInt() != 0
        )

        /**
         * Compares all six fields, including the mutable status and highlight flag.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReturnTask) return false

            if (status != other.status) return false
            if (taskId != other.taskId) return false
            if (taskName != other.taskName) return false
            if (warehouses != other.warehouses) return false
            if (returnDate != other.returnDate) return false
            if (isHighlighted != other.isHighlighted) return false

            return true
        }

        /**
         * Uses the same fields as equals, so equal ReturnTasks always hash alike.
         */
        override fun hashCode(): Int {
            var result = status.hashCode()
            result = 31 * result + taskId
            result = 31 * result + taskName.hashCode()
            result = 31 * result + warehouses.hashCode()
            result = 31 * result + returnDate.hashCode()
            result = 31 * result + (if (isHighlighted) 1 else 0)
            return result
        }

        override fun toString() =
            "ReturnTask(status=$status, taskId=$taskId, taskName=$taskName, warehouses=$warehouses, returnDate=$returnDate, isHighlighted=$isHighlighted)"

        companion object CREATOR : Parcelable.Creator<ReturnTask> {
            override fun createFromParcel(parcel: Parcel): ReturnTask {
                return ReturnTask(parcel)
            }

            override fun newArray(size: Int): Array<ReturnTask?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A date row carrying a count and a route flag. dateComparedToToday is whatever int the caller
     * supplied; no meaning is enforced here.
     */
    class HeaderItem(
        val date: DateOnly,
        val count: Int,
        var showTripRoute: Boolean,
        val dateComparedToToday: Int,
    ) : Task(), Parcelable {

        /**
         * Reads the date, count, flag and comparison value in the order writeToParcel writes them.
         */
        constructor(parcel: Parcel) : this(
            parcel.readSerializable() as DateOnly,
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(date)
            parcel.writeInt(count)
            parcel.writeInt(if (showTripRoute) 1 else 0)
            parcel.writeInt(dateComparedToToday)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field-by-field comparison of all four values, including the mutable showTripRoute.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HeaderItem) return false

            if (date != other.date) return false
            if (count != other.count) return false
            if (showTripRoute != other.showTripRoute) return false
            if (dateComparedToToday != other.dateComparedToToday) return false

            return true
        }

        override fun hashCode(): Int {
            var result = date.hashCode()
            result = 31 * result + count
            result = 31 * result + (if (showTripRoute) 1 else 0)
            result = 31 * result + dateComparedToToday
            return result
        }

        override fun toString(): String {
            return "Header(date=$date, count=$count, showTripRoute=$showTripRoute, dateComparedToToday=$dateComparedToToday)"
        }

        companion object CREATOR : Parcelable.Creator<HeaderItem> {
            override fun createFromParcel(parcel: Parcel): HeaderItem {
                return HeaderItem(parcel)
            }

            override fun newArray(size: Int): Array<HeaderItem?> {
                return arrayOfNulls(size)
            }
        }

    }


    @JvmName("taskDate")
    fun getDate() = when (this) {
        is PickupTask -> DateOnly()
        is OrderTask -> this.order.taskDate
        is ReturnTask -> this.returnDate
        else -> DateOnly()
    }

    /**
     * Converts the numeric id to a string. OrderTask uses the order's id, while pickup and return
     * tasks use taskId. HeaderItem falls through to the else branch.
     */
    fun getId() = when (this) {
        is PickupTask -> this.taskId.toString()
        is OrderTask -> this.order.orderId.toString()
        is ReturnTask -> this.taskId.toString()
        else -> ""
    }

    /**
     * Returns a fixed English label per subtype; HeaderItem falls through to the else branch.
     */
    fun getTypeLabel() = when (this) {
        is PickupTask -> "Pickup Task"
        is OrderTask -> "Delivery Task"
        is ReturnTask -> "Return Task"
        else -> ""
    }
}
