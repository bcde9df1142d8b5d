/*
 * Holds Arabic and English text for one label, both empty by default. Parcelling writes the two
 * strings in that order and Creator reads them back the same way.
 */
package io.weldaria.sdk.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class LocalizationField(
    @Keep val arabic : String = "",
    @Keep val english : String = ""
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(arabic)
        out.writeString(english)
    }

    class Creator : Parcelable.Creator<LocalizationField> {
        override fun createFromParcel(parcel: Parcel): LocalizationField {
            // The reads must match the write order, Arabic then English, or the two languages
            // swap.
            val arabic = parcel.readString()
            val english = parcel.readString()
            // Throws NullPointerException if either read yields null.
            return LocalizationField(arabic!!, english!!)
        }

        override fun newArray(size: Int): Array<LocalizationField?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalizationField> = Creator()
    }


}
