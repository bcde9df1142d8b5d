/*
 * Parcelable event carrying one connection flag, packed into a single int.
 */
package com.pelnero.operation.data.model.uimodel

import android.os.Parcel
import android.os.Parcelable

data class VPNConnectionEvent(val isConnected: Boolean) : Parcelable {
    override fun describeContents() = 0

    /**
     * Encodes true as 1 and false as 0 in one int.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(if (isConnected) 1 else 0)

    class Creator : Parcelable.Creator<VPNConnectionEvent> {
        // Nonzero reads as true, mirroring writeToParcel.
        override fun createFromParcel(parcel: Parcel): VPNConnectionEvent = VPNConnectionEvent(parcel.readInt() != 0)

        override fun newArray(size: Int): Array<VPNConnectionEvent?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Exposes CREATOR as the static field that Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VPNConnectionEvent> = Creator()
    }
}
