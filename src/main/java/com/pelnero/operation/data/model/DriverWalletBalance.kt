/*
 * Holds a driver's wallet balance, read by Gson from snake_case JSON keys, and passes it between
 * Android components as a Parcelable. Parceling writes and reads the wallet id, the balance and
 * the acknowledgment timestamp in that fixed order, each behind a presence flag, so any of the
 * three fields may be null.
 */
package com.pelnero.operation.data.model

import timestamp.Timestamp
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DriverWalletBalance(
        @SerializedName("wallet_id")
        val walletId: Int? = null,
        @SerializedName("current_balance")
        val currentBalance: Double? = null,
        @SerializedName("latest_acknowledgment")
        val latestAcknowledgment: Timestamp? = null
) : Parcelable {
    // Each value is preceded by a 0/1 flag telling whether it is present
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() != 0) Timestamp.CREATOR.createFromParcel(parcel) else null
    )

    /**
     * Block order must match the parcel constructor; swapping two blocks would make reads take one
     * field's bytes as another's.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (walletId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(walletId)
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
            // The timestamp parcels itself; the constructor reads it back through
            // Timestamp.CREATOR.
            latestAcknowledgment.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DriverWalletBalance> {
        override fun createFromParcel(parcel: Parcel): DriverWalletBalance {
            return DriverWalletBalance(parcel)
        }

        override fun newArray(size: Int): Array<DriverWalletBalance?> {
            return arrayOfNulls(size)
        }
    }
}
