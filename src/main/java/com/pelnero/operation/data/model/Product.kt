/*
 * Describes a product line as returned by the API. Every field is nullable, so a missing key
 * leaves null, and the class is parcelable. The secondary Parcel constructor and writeToParcel
 * mirror each other field by field, and CREATOR only delegates to that constructor.
 * orderedQuantity and ordersIds are neither written nor read, so after a parcel round trip they
 * hold null.
 */
package com.pelnero.operation.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Product(
    @SerializedName("category_name") val categoryName: String? = null,
    @SerializedName("category_parent_name") val categoryParentName: String? = null,
    @SerializedName("consumable_display") val consumableDisplay: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("package_id") val packageId: Int? = null,
    @SerializedName("pickup_status") val pickupStatus: String? = null,
    @SerializedName("product_name") val productName: String? = null,
    @SerializedName("quantity") val quantity: String? = null,
    @SerializedName("sku") val sku: String? = null,
    @SerializedName("sub_title") val subTitle: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("total_pickup") val totalPickup: Int? = null,
    @SerializedName("total_quantity") val totalQuantity: Int? = null,
    @SerializedName("variance_name") val varianceName: String? = null,

    @SerializedName("ordered_quantity") val orderedQuantity: Int? = null,
    @SerializedName("orders") val ordersIds: ArrayList<Int>? = null,
    @SerializedName("expected_return") val expectedReturn: Int? = null
) : Parcelable {
    /**
     * Reads the fourteen leading fields by position, then names expectedReturn, which skips
     * orderedQuantity and ordersIds and leaves those two at their null defaults.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        expectedReturn = parcel.readValue(Int::class.java.classLoader) as? Int) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryName)
        parcel.writeString(categoryParentName)
        parcel.writeString(consumableDisplay)
        parcel.writeString(image)
        parcel.writeValue(packageId)
        parcel.writeString(pickupStatus)
        parcel.writeString(productName)
        parcel.writeString(quantity)
        parcel.writeString(sku)
        parcel.writeString(subTitle)
        parcel.writeString(title)
        parcel.writeValue(totalPickup)
        parcel.writeValue(totalQuantity)
        parcel.writeString(varianceName)
        // expectedReturn is written last, right after varianceName, matching the constructor's
        // last read; a new field must be added at the same position in both places.
        parcel.writeValue(expectedReturn)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            return Product(parcel)
        }

        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }
}
