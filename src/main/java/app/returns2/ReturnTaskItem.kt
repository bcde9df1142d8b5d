/*
 * Carries one return task that is read from JSON through the Gson field names and passed between
 * Android components as a Parcel. writeToParcel and CREATOR must handle the same fields in the
 * same order: status, id, name, date, then the warehouse list.
 */
package app.returns2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelnero.datacore.data.model.TaskStatus
import com.pelnero.datacore.data.model.Warehouse
import app.time4.DateOnly

data class ReturnTaskItem(
    @SerializedName("current_status")
    val currentStatus: TaskStatus? = TaskStatus.PLANNED,
    @SerializedName("task_id")
    val taskId: Int = 0,
    @SerializedName("task_name")
    val taskName: String = "",
    @SerializedName("return_date")
    val returnDate: DateOnly? = null,
    @SerializedName("warehouses")
    val warehouses: ArrayList<Warehouse> = arrayListOf()
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading 0 or 1 marks whether a status follows, so a null status comes back as null
        // rather than as the PLANNED default.
        if (currentStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(currentStatus.name)
        }
        out.writeInt(taskId)
        out.writeString(taskName)
        out.writeSerializable(returnDate)
        // The count comes first so the reader knows how many warehouses to read; for example, two
        // warehouses write 2 and then two parcelables.
        out.writeInt(warehouses.size)
        warehouses.forEach {
            out.writeParcelable(it, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReturnTaskItem> {
            override fun createFromParcel(parcel: Parcel): ReturnTaskItem {
                return ReturnTaskItem(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The status travels by its enum name, so valueOf throws if the name is
                        // not a TaskStatus constant.
                        TaskStatus.valueOf(parcel.readString()!!)
                    },
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readSerializable() as DateOnly?,
                    arrayListOf<Warehouse>().apply {
                        parcel.readInt().let {
                            repeat(it) {
                                add(parcel.readParcelable(ReturnTaskItem::class.java.classLoader)!!)
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<ReturnTaskItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
