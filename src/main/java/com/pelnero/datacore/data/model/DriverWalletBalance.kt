/*
 * Holds a driver's wallet figures, decoded from JSON keys by Gson, and writes them into an Android
 * Parcel so the object can be passed between components. Null values survive the round trip
 * because each value carries a presence flag.
 */
package com.pelnero.datacore.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DriverWalletBalance(
    @SerializedName("wallet_id") val walletId: Int? = null,
    @SerializedName("current_balance") val currentBalance: Double? = null,
    @SerializedName("latest_acknowledgment") val latestAcknowledgment: Double? = null,
    ) : Parcelable {

    // Each nullable value is preceded by a 0/1 flag telling whether it is present
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: walletId null, currentBalance 12.5 and latestAcknowledgment null are written as
        // 0, then 1 and 12.5, then 0.
        if (walletId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.walletId)
        }
        if (currentBalance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(currentBalance)
        }
        if (latestAcknowledgment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latestAcknowledgment)
        }
    }

    /**
     * The companion must be named CREATOR so the Android framework can find it when rebuilding the
     * object.
     */
    companion object CREATOR : Parcelable.Creator<DriverWalletBalance> {
        override fun createFromParcel(parcel: Parcel): DriverWalletBalance {
            // Reads must follow writeToParcel's exact order, and each flag is read before deciding
            // whether a value follows.
            return DriverWalletBalance(
                (if (parcel.readInt() == 0) null else parcel.readInt()),
                (if (parcel.readInt() == 0) null else parcel.readDouble()),
                (if (parcel.readInt() == 0) null else parcel.readDouble())
            )
        }

        override fun newArray(size: Int): Array<DriverWalletBalance?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
