/*
 * TransactionReceipt holds one payment receipt, decoded by kotlinx.serialization from the JSON
 * keys named in each @SerialName, and also flattens itself into an Android Parcel and back.
 * writeToParcel writes every property in one fixed sequence, and Creator.createFromParcel reads
 * them back in exactly that sequence. Nested Merchant, NameField, LabelField and LocalizationField
 * values are written inline by their own writeToParcel and read back through their own CREATOR. A
 * Parcel stores no field names, so the write order and the read order must stay identical. The
 * nullable approval_code is preceded by an int presence flag, while nullable strings rely on
 * writeString accepting null.
 */
package io.weldaria.sdk.data.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Receipt information for a transaction, including merchant, card, amount, and terminal data.
 */
@Serializable
data class TransactionReceipt(
    /** Receipt identifier */
    @SerialName("id")
    val receipt_id: String,
    
    /** UUID of the associated transaction */
    @SerialName("transaction_uuid")
    val transaction_uuid: String,
    
    /** Merchant information */
    @SerialName("merchant")
    val merchant: Merchant,
    
    /** Transaction start date */
    @SerialName("start_date")
    val start_date: String,
    
    /** Transaction start time */
    @SerialName("start_time")
    val start_time: String,
    
    // Card and payment information
    /** Card scheme sponsor */
    @SerialName("card_scheme_sponsor")
    val card_scheme_sponsor: String,
    
    /** Terminal ID */
    @SerialName("tid")
    val tid: String,
    
    /** System Trace Audit Number */
    @SerialName("system_trace_audit_number")
    val system_trace_audit_number: String,
    
    /** POS Software Version Number */
    @SerialName("pos_software_version_number")
    val pos_software_version_number: String,
    
    /** Retrieval Reference Number */
    @SerialName("retrieval_reference_number")
    val retrieval_reference_number: String,
    
    /** Card scheme information */
    @SerialName("card_scheme")
    val card_scheme: NameField<String>,
    
    /** Transaction type information */
    @SerialName("transaction_type")
    val transaction_type: NameField<String>,
    
    /** Card PAN */
    @SerialName("pan")
    val pan: String,
    
    /** Card expiration date */
    @SerialName("card_expiration")
    val card_expiration: String,
    
    /** Authorized amount information */
    @SerialName("amount_authorized")
    val amount_authorized: LabelField<String>,
    
    /** Other amount information */
    @SerialName("amount_other")
    val amount_other: LabelField<String>,
    
    /** Currency information */
    @SerialName("currency")
    val currency: LocalizationField,
    
    /** Transaction status message */
    @SerialName("status_message")
    val status_message: LocalizationField,
    
    /** Whether the transaction was approved */
    @SerialName("is_approved")
    val is_approved: Boolean,
    
    /** Whether the transaction was refunded */
    @SerialName("is_refunded")
    val is_refunded: Boolean,
    
    /** Whether the transaction was reversed */
    @SerialName("is_reversed")
    val is_reversed: Boolean,
    
    /** Approval Code (optional, null if not available) */
    @SerialName("approval_code")
    val approval_code: LabelField<String>?,
    
    /** Verification method */
    @SerialName("verification_method")
    val verification_method: LocalizationField,
    
    /** Transaction end date */
    @SerialName("end_date")
    val end_date: String,
    
    /** Transaction end time */
    @SerialName("end_time")
    val end_time: String,
    
    // Receipt messages
    /** Receipt line one information */
    @SerialName("receipt_line_one")
    val receipt_line_one: LocalizationField,
    
    /** Receipt line two information */
    @SerialName("receipt_line_two")
    val receipt_line_two: LocalizationField,
    
    /** Thanks message */
    @SerialName("thanks_message")
    val thanks_message: LocalizationField,
    
    /** Save receipt message */
    @SerialName("save_receipt_message")
    val save_receipt_message: LocalizationField,
    
    // EMV and card information
    /** Entry mode */
    @SerialName("entry_mode")
    val entry_mode: String,
    
    /** Action Code */
    @SerialName("action_code")
    val action_code: String,
    
    /** Application Identifier */
    @SerialName("application_identifier")
    val application_identifier: String,
    
    /** Terminal Verification Result */
    @SerialName("terminal_verification_result")
    val terminal_verification_result: String,
    
    /** Transaction State Information */
    @SerialName("transaction_state_information")
    val transaction_state_information: String,
    
    /** Cardholder Verification Result */
    @SerialName("cardholader_verfication_result")
    val cardholader_verfication_result: String,
    
    /** Cryptogram Information Data */
    @SerialName("cryptogram_information_data")
    val cryptogram_information_data: String,
    
    /** Application Cryptogram */
    @SerialName("application_cryptogram")
    val application_cryptogram: String,
    
    /** Kernel ID */
    @SerialName("kernel_id")
    val kernel_id: String,
    
    /** Payment Account Reference */
    @SerialName("payment_account_reference")
    val payment_account_reference: String?,
    
    /** PAN Suffix */
    @SerialName("pan_suffix")
    val pan_suffix: String?,
    
    /** Created At timestamp */
    @SerialName("created_at")
    val created_at: String? = "",
    
    /** Updated At timestamp */
    @SerialName("updated_at")
    val updated_at: String? = "",
    
    /** QR Code */
    @SerialName("qr_code")
    val qr_code: String,
    
    /** Customer Reference Number (optional) */
    @SerialName("customer_reference_number")
    val customer_reference_number: String? = null,
    
    /** VAS data (optional) */
    @SerialName("vas_data")
    val vas_data: String? = null,
        ) : Parcelable {
    
    // Returning 0 declares that the flattened form carries no file descriptors, which holds here
    // because only strings, ints and nested field objects are written.
    override fun describeContents(): Int {
        return 0
    }

    // Each write must line up one for one with a read in createFromParcel. Adding, removing or
    // reordering a write without the same change on the read side shifts every later read onto the
    // wrong value, often surfacing as a NullPointerException on a !! or a garbled nested object.
    // Nested objects are written with no length prefix, so the reader depends on each nested
    // CREATOR consuming exactly what its writeToParcel produced.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(receipt_id)
        parcel.writeString(transaction_uuid)
        // Merchant is written by calling its writeToParcel directly rather than writeParcelable,
        // so no class name is stored and the reader must call Merchant.CREATOR directly at the
        // same position.
        merchant.writeToParcel(parcel, flags)
        parcel.writeString(start_date)
        parcel.writeString(start_time)
        parcel.writeString(card_scheme_sponsor)
        parcel.writeString(tid)
        parcel.writeString(system_trace_audit_number)
        parcel.writeString(pos_software_version_number)
        parcel.writeString(retrieval_reference_number)
        // Only the NameField contents go into the parcel, not its generic type argument, so the
        // reader casts the result back to NameField<String>.
        card_scheme.writeToParcel(parcel, flags)
        transaction_type.writeToParcel(parcel, flags)
        parcel.writeString(pan)
        parcel.writeString(card_expiration)
        amount_authorized.writeToParcel(parcel, flags)
        amount_other.writeToParcel(parcel, flags)
        currency.writeToParcel(parcel, flags)
        status_message.writeToParcel(parcel, flags)
        // Booleans are stored as ints, with true written as 1 and false as 0. The reader treats
        // any nonzero int as true, so is_approved = true round-trips as 1 and comes back true.
        parcel.writeInt(if (is_approved) 1 else 0)
        parcel.writeInt(if (is_refunded) 1 else 0)
        parcel.writeInt(if (is_reversed) 1 else 0)
        // approval_code is the only nullable nested object, so it gets a presence flag: 1 followed
        // by the LabelField, or a lone 0. For example, a null approval_code writes just 0, and the
        // next value in the parcel is the start of verification_method.
        approval_code?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        verification_method.writeToParcel(parcel, flags)
        parcel.writeString(end_date)
        parcel.writeString(end_time)
        receipt_line_one.writeToParcel(parcel, flags)
        receipt_line_two.writeToParcel(parcel, flags)
        thanks_message.writeToParcel(parcel, flags)
        save_receipt_message.writeToParcel(parcel, flags)
        parcel.writeString(entry_mode)
        parcel.writeString(action_code)
        parcel.writeString(application_identifier)
        parcel.writeString(terminal_verification_result)
        parcel.writeString(transaction_state_information)
        parcel.writeString(cardholader_verfication_result)
        parcel.writeString(cryptogram_information_data)
        parcel.writeString(application_cryptogram)
        parcel.writeString(kernel_id)
        // Nullable strings need no flag because writeString accepts null and readString returns
        // it. The defaults of "" for created_at and updated_at apply only when a value is omitted
        // from the JSON or the constructor, so an explicit null is written and read back as null,
        // not "".
        parcel.writeString(payment_account_reference)
        parcel.writeString(pan_suffix)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
        parcel.writeString(qr_code)
        // The trailing optional strings are the last values written. A new property has to be
        // written and read at the same relative position on both sides.
        parcel.writeString(customer_reference_number)
        parcel.writeString(vas_data)
    }

    // Android looks up a public static field named CREATOR when unparceling, and @JvmField exposes
    // the companion property as that static field instead of a getter.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionReceipt> = Creator()
    }

    // Reads the values back in the order writeToParcel produced them. Every non-null String is
    // forced with !!, so a null at one of those positions throws NullPointerException instead of
    // building a receipt. That happens, for example, when the parcel came from a writer whose
    // order differs.
    class Creator : Parcelable.Creator<TransactionReceipt> {
        /**
         * Generic arguments are erased at runtime, so the casts to NameField<String> and
         * LabelField<String> cannot be checked. The annotation silences that warning, and a
         * wrongly typed payload would fail only later, where a value is used as a String.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): TransactionReceipt {
            return TransactionReceipt(
                receipt_id = parcel.readString()!!,
                transaction_uuid = parcel.readString()!!,
                merchant = Merchant.CREATOR.createFromParcel(parcel),
                start_date = parcel.readString()!!,
                start_time = parcel.readString()!!,
                card_scheme_sponsor = parcel.readString()!!,
                tid = parcel.readString()!!,
                system_trace_audit_number = parcel.readString()!!,
                pos_software_version_number = parcel.readString()!!,
                retrieval_reference_number = parcel.readString()!!,
                card_scheme = NameField.CREATOR.createFromParcel(parcel) as NameField<String>,
                transaction_type = NameField.CREATOR.createFromParcel(parcel) as NameField<String>,
                pan = parcel.readString()!!,
                card_expiration = parcel.readString()!!,
                amount_authorized = LabelField.CREATOR.createFromParcel(parcel) as LabelField<String>,
                amount_other = LabelField.CREATOR.createFromParcel(parcel) as LabelField<String>,
                currency = LocalizationField.CREATOR.createFromParcel(parcel),
                status_message = LocalizationField.CREATOR.createFromParcel(parcel),
                is_approved = parcel.readInt() != 0,
                is_refunded = parcel.readInt() != 0,
                is_reversed = parcel.readInt() != 0,
                approval_code = if (parcel.readInt() != 0) {
                    // The nested LabelField is consumed only when the flag is nonzero. With a 0
                    // flag nothing more is read, which mirrors the lone 0 the writer emits for a
                    // null approval_code.
                    LabelField.CREATOR.createFromParcel(parcel) as LabelField<String>
                } else null,
                verification_method = LocalizationField.CREATOR.createFromParcel(parcel),
                end_date = parcel.readString()!!,
                end_time = parcel.readString()!!,
                receipt_line_one = LocalizationField.CREATOR.createFromParcel(parcel),
                receipt_line_two = LocalizationField.CREATOR.createFromParcel(parcel),
                thanks_message = LocalizationField.CREATOR.createFromParcel(parcel),
                save_receipt_message = LocalizationField.CREATOR.createFromParcel(parcel),
                entry_mode = parcel.readString()!!,
                action_code = parcel.readString()!!,
                application_identifier = parcel.readString()!!,
                terminal_verification_result = parcel.readString()!!,
                transaction_state_information = parcel.readString()!!,
                cardholader_verfication_result = parcel.readString()!!,
                cryptogram_information_data = parcel.readString()!!,
                application_cryptogram = parcel.readString()!!,
                kernel_id = parcel.readString()!!,
                payment_account_reference = parcel.readString(),
                pan_suffix = parcel.readString(),
                created_at = parcel.readString(),
                updated_at = parcel.readString(),
                qr_code = parcel.readString()!!,
                customer_reference_number = parcel.readString(),
                vas_data = parcel.readString()
            )
        }

        /**
         * Parcel uses this when reading an array of receipts. It allocates a null-filled array of
         * the requested size, for example three null slots for size 3, which are then filled one
         * by one.
         */
        override fun newArray(size: Int): Array<TransactionReceipt?> {
            return arrayOfNulls(size)
        }
    }
}
