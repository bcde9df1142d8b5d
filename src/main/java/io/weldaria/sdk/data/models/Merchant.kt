/*
 * Merchant record that kotlinx.serialization decodes, with the JSON key "category_code" for its
 * last field, and that Android can pass between components as a Parcelable. The parcel layout is
 * id, name, address, then category code. The two localized fields are written and read through
 * LocalizationField's own parcel code, so the order of writes and reads must match exactly.
 */
package io.weldaria.sdk.data.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Merchant(
    val id: String,
    val name: LocalizationField,
    val address: LocalizationField,
    @SerialName("category_code")
    val category_code: String,
) : Parcelable {
    /**
     * Returns 0 because the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        this.name.writeToParcel(out, flags)
        this.address.writeToParcel(out, flags)
        out.writeString(category_code)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Merchant> =
            object : Parcelable.Creator<Merchant> {
                override fun createFromParcel(parcel: Parcel): Merchant {
                    // Reads fields in the same order writeToParcel wrote them. A null string read
                    // for the id or category code throws at the !! check.
                    return Merchant(
                        parcel.readString()!!,
                        LocalizationField.CREATOR.createFromParcel(parcel),
                        LocalizationField.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Merchant?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
