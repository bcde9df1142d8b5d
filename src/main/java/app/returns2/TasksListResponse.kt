/*
 * Holds the pickup, delivery and return task lists plus the current task id read from JSON, and
 * passes them through a Parcel. Each list is written as its size followed by its items, and the
 * reader consumes them in exactly that order.
 */
package app.returns2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelnero.datacore.data.model.PickupTaskItem
import app.driver.model.OrderItem

data class TasksListResponse(
    @SerializedName("pickup_tasks")
    val pickupTasks: ArrayList<PickupTaskItem>,
    @SerializedName("delivery_tasks")
    val deliveryTasks: ArrayList<OrderItem>,
    @SerializedName("return_tasks")
    val returnTasks: ArrayList<ReturnTaskItem>,
    /** The order that the driver delivers now, whose customer the geofence watches. */
    @SerializedName("current_task_id")
    val currentTaskId: Int? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TasksListResponse> {
            override fun createFromParcel(parcel: Parcel): TasksListResponse {
                return TasksListResponse(
                    arrayListOf<PickupTaskItem>().apply {
                        parcel.readInt().let {
                            repeat(it) {
                                // Pickup items were written with writeParcelable, which stores
                                // their class name, so they are read back with readParcelable and
                                // this class's loader; the !! throws if an entry comes back null.
                                add(parcel.readParcelable(TasksListResponse::class.java.classLoader)!!)
                            }
                        }
                    },
                    arrayListOf<OrderItem>().apply {
                        parcel.readInt().let {
                            repeat(it) {
                                // Delivery and return items were written inline with writeToParcel
                                // and no class name, so each CREATOR is called directly to read
                                // exactly those fields.
                                add(OrderItem.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    arrayListOf<ReturnTaskItem>().apply {
                        parcel.readInt().let {
                            repeat(it) {
                                add(ReturnTaskItem.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    parcel.readValue(Int::class.java.classLoader) as Int?
                )
            }

            override fun newArray(size: Int): Array<TasksListResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(pickupTasks.size)
        pickupTasks.forEach {
            out.writeParcelable(it, flags)
        }
        out.writeInt(deliveryTasks.size)
        deliveryTasks.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(returnTasks.size)
        returnTasks.forEach {
            it.writeToParcel(out, flags)
        }
        // For 2 pickups, 0 deliveries, 1 return and no id, the Parcel holds 2, two pickups, 0, 1,
        // one return's fields, then a null value.
        out.writeValue(currentTaskId)
    }

    override fun describeContents(): Int {
        return 0
    }
}
