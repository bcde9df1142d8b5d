/*
 * Holds a branch's id, coordinates and name, parcelable so it can be passed between Android
 * components. Each nullable number is written as a presence flag (0 or 1), followed by the value
 * only when present. The private constructor reads flags and values back in that same order.
 */
package com.pelnero.datacore.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * @property lng longitude
 * @property lat latitude
 */
data class BranchInfo(
  val id: Int?,
  val lng: Double?,
  val lat: Double?,
  val name: String? = ""
) : Parcelable {
  /**
   * For example, id 7 with a null lng writes 1, 7, 0 and then lat's flag. On reading, the 0 for
   * lng means no double is consumed.
   */
  private constructor(parcel: Parcel) : this(
    if (parcel.readInt() == 0) null else parcel.readInt(),
    if (parcel.readInt() == 0) null else parcel.readDouble(),
    if (parcel.readInt() == 0) null else parcel.readDouble(),
    parcel.readString()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if (id == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(id)
    }
    if (lng == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeDouble(lng)
    }
    if (lat == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeDouble(lat)
    }
    parcel.writeString(name)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<BranchInfo> {
    override fun createFromParcel(parcel: Parcel): BranchInfo {
      return BranchInfo(parcel)
    }

    override fun newArray(size: Int): Array<BranchInfo?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<BranchInfo> = Creator()
  }
}
