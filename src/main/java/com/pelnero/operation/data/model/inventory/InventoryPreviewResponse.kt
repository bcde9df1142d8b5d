/*
 * Holds an inventory preview's counts, total price and image URLs parsed by Gson, and passes it
 * between Android components as a Parcelable. Each nullable number is written as a 0/1 presence
 * flag followed by its value, so the writer and the private constructor must agree on field order.
 */
package com.pelnero.operation.data.model.inventory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InventoryPreviewResponse(
	@SerializedName("items_count") val totalProducts: Int?,
	@SerializedName("expected_returns_count") val returnProducts: Int?,
	@SerializedName("total_price") val totalValue: Double?,
	@SerializedName("images") val images: ArrayList<String>?,
) : Parcelable {
	/**
	 * Reads fields in the order writeToParcel wrote them; a flag of 0 gives null and reads no
	 * value, so reordering either side shifts every later field.
	 */
	private constructor(parcel: Parcel) : this(
		parcel.readInt().let { if (it == 0) null else parcel.readInt() },
		parcel.readInt().let { if (it == 0) null else parcel.readInt() },
		parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
		parcel.createStringArrayList()
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (totalProducts == null) parcel.writeInt(0) else {
			parcel.writeInt(1)
			parcel.writeInt(totalProducts)
		}
		if (returnProducts == null) parcel.writeInt(0) else {
			parcel.writeInt(1)
			parcel.writeInt(returnProducts)
		}
		if (totalValue == null) parcel.writeInt(0) else {
			parcel.writeInt(1)
			parcel.writeDouble(totalValue)
		}
		parcel.writeStringList(images)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<InventoryPreviewResponse> {
		override fun createFromParcel(parcel: Parcel): InventoryPreviewResponse {
			return InventoryPreviewResponse(parcel)
		}

		override fun newArray(size: Int): Array<InventoryPreviewResponse?> {
			return arrayOfNulls(size)
		}
	}
}
