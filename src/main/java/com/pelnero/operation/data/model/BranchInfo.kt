/*
 * Carries a branch's id, coordinates and name between Android components as a Parcelable, writing
 * each nullable number after a presence flag.
 */
package com.pelnero.operation.data.model

import android.os.Parcel
import android.os.Parcelable

data class BranchInfo(val id: Int?, val lng: Double?, val lat: Double?, val name:String? = ""):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes flag 1 then the value, or flag 0 alone for null; e.g. id null and lng 2.5 write 0, 1,
     * 2.5.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }

        if (lng == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(lng)
        }


        if (lat == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(lat)
        }

        out.writeString(name)
    }

    class Creator : Parcelable.Creator<BranchInfo> {
        override fun createFromParcel(`in`: Parcel): BranchInfo {
            // Each flag is read before its value, so reads must follow the write order id, lng,
            // lat, then name.
            val id = if ((`in`.readInt() == 0)) null else (`in`.readInt())
            val lng = if ((`in`.readInt() == 0)) null else (`in`.readDouble())
            val lat = if ((`in`.readInt() == 0)) null else (`in`.readDouble())

            return BranchInfo(
                id,
                lng,
                lat,
                `in`.readString()
            )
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
