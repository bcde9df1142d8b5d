/*
 * Holds a booked order's estimates (cart count, costs, distance, duration and weight), its id, and
 * an optional area, shopper and driver. Gson fills it from the keys named in SerializedName. It
 * travels between Android components as a Parcelable. Each optional RoleUser is written behind an
 * int marker so the reader knows whether one follows.
 */
package com.pelnero.operation.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BookOrderData(
    @SerializedName("cart_count")
    val cart_count: Int,
    @SerializedName("estimated_delivery_cost")
    val estimated_delivery_cost: Double,
    @SerializedName("estimated_shopping_cost")
    val estimated_shopping_cost: Double,
    @SerializedName("delivery_distance")
    val delivery_distance: Double,
    @SerializedName("delivery_duration")
    val delivery_duration: Double,
    @SerializedName("estimated_weight")
    val estimated_weight: Int,
    @SerializedName("id")
    val id: Int,
    @SerializedName("area")
    val area: String?=null,
    @SerializedName("shopper")
    val shopper: RoleUser?,
    @SerializedName("driver")
    val driver: RoleUser?
) : Parcelable {
    class Creator : Parcelable.Creator<BookOrderData> {
        override fun createFromParcel(parcel: Parcel): BookOrderData {
            return BookOrderData(
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else RoleUser.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else RoleUser.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<BookOrderData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel's arguments field by field. Adding or reordering
     * a field means changing both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(cart_count)
        out.writeDouble(estimated_delivery_cost)
        out.writeDouble(estimated_shopping_cost)
        out.writeDouble(delivery_distance)
        out.writeDouble(delivery_duration)
        out.writeInt(estimated_weight)
        out.writeInt(id)
        // Parcel's writeString accepts null, and readString returns it, so a missing area survives
        // the round trip.
        out.writeString(area)
        if (shopper == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            // RoleUser writes itself directly after the 1 marker, so the reader can hand the
            // parcel at that position straight to RoleUser.CREATOR.
            shopper.writeToParcel(out, flags)
        }
        if (driver == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            driver.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookOrderData> = Creator()
    }
}
