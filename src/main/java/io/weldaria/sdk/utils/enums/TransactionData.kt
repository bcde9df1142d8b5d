/*
 * Holds an optional list of transaction receipts and an optional new-transaction flag, and can be
 * passed through an Android Parcel. writeToParcel writes an int marker before each field, and the
 * nested Creator reads the fields back in the same order, so the two methods must change together.
 * Each receipt is written by its own writeToParcel and read back by TransactionReceipt.CREATOR.
 */
package io.weldaria.sdk.utils.enums

import android.os.Parcelable
import io.weldaria.sdk.data.models.TransactionReceipt
import java.util.ArrayList
import kotlinx.serialization.Serializable

@Serializable
data class TransactionData(
    val receipts: List<TransactionReceipt>?,
    val isNewTransaction: Boolean?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        // Write receipts list
        if (receipts == null) {
            // A 0 marker means null, which lets the reader tell a null list apart from an empty
            // one.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the elements so createFromParcel knows how many receipts to
            // read. For example, two receipts are written as 1, 2, then two receipt blocks.
            parcel.writeInt(receipts.size)
            for (receipt in receipts) {
                receipt.writeToParcel(parcel, flags)
            }
        }

        // Write nullable Boolean
        if (isNewTransaction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isNewTransaction) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionData> = Creator()
    }

    class Creator : Parcelable.Creator<TransactionData> {
        override fun createFromParcel(parcel: android.os.Parcel): TransactionData {
            // Read receipts list
            val receipts: List<TransactionReceipt>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val receiptsList = ArrayList<TransactionReceipt>(size)
                repeat(size) {
                    receiptsList.add(TransactionReceipt.CREATOR.createFromParcel(parcel))
                }
                receiptsList
            }

            // Read nullable Boolean
            val isNewTransaction: Boolean? = if (parcel.readInt() == 0) {
                null
            } else {
                // Any nonzero value reads back as true.
                parcel.readInt() != 0
            }

            return TransactionData(receipts, isNewTransaction)
        }

        override fun newArray(size: Int): Array<TransactionData?> {
            return arrayOfNulls(size)
        }
    }
}
