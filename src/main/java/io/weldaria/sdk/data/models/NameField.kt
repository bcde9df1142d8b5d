/*
 * Pairs a localized name with an id of any non-null type, for use with serialization and parcels.
 * The parcel holds the name first, then the id. Reading always yields a NameField<Any>, whatever T
 * the writer used.
 */
package io.weldaria.sdk.data.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class NameField<T : Any>(
    val name: LocalizationField,
    val id: T,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        this.name.writeToParcel(out, flags)
        // writeValue stores a type tag with the id so that readValue can rebuild it. The id must
        // be a type that Parcel supports.
        out.writeValue(id)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NameField<*>> =
            object : Parcelable.Creator<NameField<*>> {
                override fun createFromParcel(parcel: Parcel): NameField<*> {
                    // The class loader lets readValue rebuild Parcelable or Serializable ids. A
                    // null id read fails the !! check.
                    return NameField<Any>(
                        LocalizationField.CREATOR.createFromParcel(parcel),
                        parcel.readValue(NameField::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<NameField<*>?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
