/*
 * Defines a reconciliation receipt that is decoded from JSON with kotlinx.serialization and passed
 * between Android components as a Parcel. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in that same order. Nested fields are handed to their
 * own parcel code.
 */
package io.weldaria.sdk.data.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys match the property names, except that tid comes from card_acceptor_terminal_id;
 * schemes becomes empty when its key is absent.
 */
@Serializable
data class ReconciliationReceipt(
    val id: String,
    val date: String,
    val time: String,
    val is_balanced: LabelField<Boolean>,
    val details: ReconciliationDetails,
    val schemes: List<ReconciliationSchemes> = emptyList(),
    val currency: LocalizationField,
    val qr_code: String,
    val merchant: Merchant,
    @SerialName("card_acceptor_terminal_id")
    val tid: String,
    val system_trace_audit_number: String,
    val pos_software_version_number: String,
) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel reads are positional, so this order must match createFromParcel exactly, or every
        // later field is misread.
        parcel.writeString(id)
        parcel.writeString(date)
        parcel.writeString(time)

        is_balanced.writeToParcel(parcel, flags)
        details.writeToParcel(parcel, flags)
        // The count comes first so the reader knows how many to read: two schemes write 2, then
        // two records, and List(readInt()) rebuilds exactly two.
        parcel.writeInt(schemes.size)
        schemes.forEach { it.writeToParcel(parcel, flags) }

        currency.writeToParcel(parcel, flags)
        parcel.writeString(qr_code)
        merchant.writeToParcel(parcel, flags)
        parcel.writeString(tid)
        parcel.writeString(system_trace_audit_number)
        parcel.writeString(pos_software_version_number)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReconciliationReceipt> = Creator()
    }

    class Creator : Parcelable.Creator<ReconciliationReceipt> {
        override fun createFromParcel(parcel: Parcel): ReconciliationReceipt {
            // Each readString is asserted non-null, so reading a null throws NullPointerException.
            return ReconciliationReceipt(
                id = parcel.readString()!!,
                date = parcel.readString()!!,
                time = parcel.readString()!!,

                is_balanced = LabelField.CREATOR.createFromParcel(parcel) as LabelField<Boolean>,
                details = parcelableCreator<ReconciliationDetails>().createFromParcel(parcel),
                schemes = List(parcel.readInt()) {
                    parcelableCreator<ReconciliationSchemes>().createFromParcel(parcel)
                },
                currency = LocalizationField.CREATOR.createFromParcel(parcel),
                qr_code = parcel.readString()!!,
                merchant = Merchant.CREATOR.createFromParcel(parcel),
                tid = parcel.readString()!!,
                system_trace_audit_number = parcel.readString()!!,
                pos_software_version_number = parcel.readString()!!
            )
        }

        /**
         * The slots stay null until Parcel fills them.
         */
        override fun newArray(size: Int): Array<ReconciliationReceipt?> {
            return arrayOfNulls(size)
        }
    }
}
