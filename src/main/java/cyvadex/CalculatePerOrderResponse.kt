/*
 * Holds one order's id and its package items, filled from JSON by Gson and passed between Android
 * components as a Parcelable. writeToParcel and the creator must keep the same order: order id,
 * package count, then each package as PackageItem writes itself.
 */
package cyvadex

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CalculatePerOrderResponse(

    @field:SerializedName("order_id")
	val orderId: Int = 0,

    @field:SerializedName("packages")
	val packages: ArrayList<PackageItem> = arrayListOf()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(orderId)
        // The count tells createFromParcel how many PackageItem records follow, so reading stops
        // at the right place.
        parcel.writeInt(packages.size)
        packages.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    class CalculatePerOrderResponseCreator : Parcelable.Creator<CalculatePerOrderResponse> {
        override fun createFromParcel(parcel: Parcel): CalculatePerOrderResponse {
            val orderId = parcel.readInt()
            val packagesSize = parcel.readInt()
            val packages = ArrayList<PackageItem>(packagesSize)
            for (i in 0 until packagesSize) {
                packages.add(PackageItem.CREATOR.createFromParcel(parcel))
            }
            return CalculatePerOrderResponse(orderId, packages)
        }

        override fun newArray(size: Int): Array<CalculatePerOrderResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalculatePerOrderResponse> = CalculatePerOrderResponseCreator()
    }
}
