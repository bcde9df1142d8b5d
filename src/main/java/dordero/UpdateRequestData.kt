/*
 * Carries a shipment's id, code and branch as a Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor must keep the same field order.
 */
package dordero

import android.os.Parcel
import android.os.Parcelable
import com.pelnero.datacore.data.model.ShipmentDetails

data class UpdateRequestData(
    val shipmentId: Int,
    val shipmentCode: String,
    val branch: ShipmentDetails.Branch
) :
    Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them. The !! calls throw if the code or
     * branch reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readParcelable(UpdateRequestData::class.java.classLoader)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(shipmentId)
        parcel.writeString(shipmentCode)
        parcel.writeParcelable(branch, flags)
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors.
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UpdateRequestData> {
            override fun createFromParcel(parcel: Parcel): UpdateRequestData {
                return UpdateRequestData(parcel)
            }

            override fun newArray(size: Int): Array<UpdateRequestData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
