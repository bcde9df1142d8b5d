/*
 * Models a product line with pickup counts. Gson reads it from JSON under the SerializedName keys,
 * and it passes between Android components as a Parcelable. writeToParcel flattens every property
 * into the parcel, and CREATOR.createFromParcel reads them back in the same order, so the two must
 * change together. Nullable Ints and the id list carry a 0/1 presence flag, and booleans travel as
 * 1 or 0. The last four properties have no SerializedName, so Gson matches them by property name.
 */
package com.pelnero.datacore.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class, whose fields Gson fills by
 * reflection.
 */
@Keep
data class Product(
    @SerializedName("category_name") val categoryName: String? = null,
    @SerializedName("category_parent_name") val categoryParentName: String? = null,
    @SerializedName("consumable_display") val consumableDisplay: String? = null,
    @SerializedName("image") val image: String = "",
    @SerializedName("package_id") val packageId: Int = -1,
    @SerializedName("pickup_status") val pickupStatus: PickupStatusEnum = PickupStatusEnum.NOT_PICKED_UP,
    @SerializedName("product_name") val productName: String? = null,
    @SerializedName("quantity") val quantity: String? = null,
    @SerializedName("sku") val sku: String? = null,
    @SerializedName("sub_title") val subTitle: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("total_pickup") val totalPickup: Int = -1,
    @SerializedName("total_quantity") val totalQuantity: Int = -1,
    @SerializedName("variance_name") val varianceName: String? = null,
    @SerializedName("ordered_quantity") val orderedQuantity: Int? = null,
    @SerializedName("orders") val ordersIds: ArrayList<Int>? = null,
    @SerializedName("expected_return") val expectedReturn: Int? = null,
    var selectedQuantity: Int = -1,
    var addQuantityClicked: Boolean = false,
    var enableDecrease: Boolean = true,
    var enableIncrease: Boolean = true,
) : Parcelable {

    /**
     * Each write here pairs with the read at the same position in createFromParcel, so moving or
     * dropping one write shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(categoryName)
            writeString(categoryParentName)
            writeString(consumableDisplay)
            writeString(image)
            writeInt(packageId)
            // The enum goes out as its name, and valueOf on the read side throws if that name
            // matches no constant.
            writeString(pickupStatus.name)
            writeString(productName)
            writeString(quantity)
            writeString(sku)
            writeString(subTitle)
            writeString(title)
            writeInt(totalPickup)
            writeInt(totalQuantity)
            writeString(varianceName)
            if (orderedQuantity == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(orderedQuantity!!)
            }
            if (ordersIds == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The list is written as flag, size, then elements, so ids [4, 9] become 1, 2, 4,
                // 9.
                writeInt(ordersIds!!.size)
                ordersIds!!.forEach { writeInt(it) }
            }
            if (expectedReturn == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(expectedReturn!!)
            }
            writeInt(selectedQuantity)
            // Booleans become 1 or 0 and are read back as true for any nonzero value.
            writeInt(if (addQuantityClicked) 1 else 0)
            writeInt(if (enableDecrease) 1 else 0)
            writeInt(if (enableIncrease) 1 else 0)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
     * rebuild Product instances.
     */
    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product = Product(
            categoryName = parcel.readString(),
            categoryParentName = parcel.readString(),
            consumableDisplay = parcel.readString(),
            image = parcel.readString()!!,
            packageId = parcel.readInt(),
            pickupStatus = PickupStatusEnum.valueOf(parcel.readString()!!),
            productName = parcel.readString(),
            quantity = parcel.readString(),
            sku = parcel.readString(),
            subTitle = parcel.readString(),
            title = parcel.readString(),
            totalPickup = parcel.readInt(),
            totalQuantity = parcel.readInt(),
            varianceName = parcel.readString(),
            // Nullable values are preceded by a 0/1 presence flag
            orderedQuantity = if (parcel.readInt() == 0) null else parcel.readInt(),
            ordersIds = if (parcel.readInt() == 0) null else {
                // The size comes before the elements, so the list can be allocated at its final
                // capacity before the loop.
                val size = parcel.readInt()
                ArrayList<Int>(size).apply { repeat(size) { add(parcel.readInt()) } }
            },
            expectedReturn = if (parcel.readInt() == 0) null else parcel.readInt(),
            selectedQuantity = parcel.readInt(),
            addQuantityClicked = parcel.readInt() != 0,
            enableDecrease = parcel.readInt() != 0,
            enableIncrease = parcel.readInt() != 0,
        )

        /**
         * Android uses this for typed Product arrays, which hold null until entries are read.
         */
        override fun newArray(size: Int): Array<Product?> {
            return kotlin.arrayOfNulls(size)
        }
    }
}
