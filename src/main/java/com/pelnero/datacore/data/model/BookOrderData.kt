/*
 * Holds one order's cart count, cost estimates, distance, duration, weight and assigned shopper
 * and driver, mapped from JSON keys and passable between Android components as a Parcelable.
 * writeToParcel writes the fields in declaration order, and the private Parcel constructor reads
 * them back in that same order, so the two must always change together. Each nullable RoleUser is
 * preceded by an int flag: 0 for absent, 1 for present.
 */
package com.pelnero.datacore.data.model

import android.os.Parcel
import android.os.Parcelable
import json.SerializedName

data class BookOrderData(
  @SerializedName("cart_count") val cart_count: Int,
  @SerializedName("estimated_delivery_cost") val estimated_delivery_cost: Double,
  @SerializedName("estimated_shopping_cost") val estimated_shopping_cost: Double,
  @SerializedName("delivery_distance") val delivery_distance: Double,
  @SerializedName("delivery_duration") val delivery_duration: Double,
  @SerializedName("estimated_weight") val estimated_weight: Int,
  @SerializedName("id") val id: Int,
  @SerializedName("area") val area: String? = null,
  @SerializedName("shopper") val shopper: RoleUser?,
  @SerializedName("driver") val driver: RoleUser?
) : Parcelable {
  /**
   * A read order that differs from writeToParcel shifts every later value; the flag int decides
   * whether RoleUser's creator consumes the following bytes.
   */
  private constructor(parcel: Parcel) : this(
    parcel.readInt(),
    parcel.readDouble(),
    parcel.readDouble(),
    parcel.readDouble(),
    parcel.readDouble(),
    parcel.readInt(),
    parcel.readInt(),
    parcel.readString(),
    if (parcel.readInt() == 0) null else RoleUser.CREATOR.createFromParcel(parcel),
    if (parcel.readInt() == 0) null else RoleUser.CREATOR.createFromParcel(parcel)
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(cart_count)
    parcel.writeDouble(estimated_delivery_cost)
    parcel.writeDouble(estimated_shopping_cost)
    parcel.writeDouble(delivery_distance)
    parcel.writeDouble(delivery_duration)
    parcel.writeInt(estimated_weight)
    parcel.writeInt(id)
    // A null area is written as a null string and read back as null.
    parcel.writeString(area)
    // For example, a null shopper and a present driver write 0, then 1 followed by the driver's
    // fields. On reading, the 0 skips straight to the driver's flag.
    if (shopper == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      shopper.writeToParcel(parcel, flags)
    }
    if (driver == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      driver.writeToParcel(parcel, flags)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<BookOrderData> {
    override fun createFromParcel(parcel: Parcel): BookOrderData {
      return BookOrderData(parcel)
    }

    override fun newArray(size: Int): Array<BookOrderData?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<BookOrderData> = Creator()
  }
}
