/*
 * Pairs a localized label with a non-null value of any type so the pair can be serialized or
 * parcelled. The label goes through LocalizationField's own parcel code, and the value goes
 * through writeValue. Creator reads the two back in that same order.
 */
package io.weldaria.sdk.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class LabelField<T : Any>(
    @Keep val label : LocalizationField,
    @Keep val value : T
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        label.writeToParcel(out, flags)
        out.writeValue(value)
    }

    /**
     * Returns LabelField<*> because the type argument is not stored in the parcel.
     */
    class Creator : Parcelable.Creator<LabelField<*>> {
        override fun createFromParcel(parcel: Parcel): LabelField<*> {
            val label = LocalizationField.CREATOR.createFromParcel(parcel)
            // readValue restores only types Parcel.writeValue supports, and the !! below throws if
            // it yields null.
            val value = parcel.readValue(LabelField::class.java.classLoader)
            return LabelField( label , value!! )
        }

        override fun newArray(size: Int): Array<LabelField<*>?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LabelField<*>> = Creator()
    }

}
