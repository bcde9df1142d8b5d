/*
 * Describes one package line of an order: product, category, image and display text, plus counts
 * to pick up and already picked up. Gson fills it from JSON, and it moves through Android parcels
 * via writeToParcel and PackageItemCreator, which must read the thirteen values back in exactly
 * the order they were written.
 */
package cyvadex

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PackageItem(

	@field:SerializedName("category_name")
	val categoryName: String = "",

	@field:SerializedName("category_parent_name")
	val categoryParentName: String = "",

	@field:SerializedName("consumable_display")
	val consumableDisplay: String = "",

	@field:SerializedName("image")
	val image: String = "",

	@field:SerializedName("package_id")
	val packageId: Int = 0,

	@field:SerializedName("product_name")
	val productName: String = "",

	@field:SerializedName("quantity")
	val quantity: String = "",

	@field:SerializedName("sku")
	val sku: String = "",

	@field:SerializedName("sub_title")
	val subTitle: String = "",

	@field:SerializedName("title")
	val title: String = "",

	@field:SerializedName("total_picked_up")
	val totalPickedUp: Int = 0,

	@field:SerializedName("total_to_pickup")
	val totalToPickup: Int = 0,

	@field:SerializedName("variance_name")
	val varianceName: String = ""

) : Parcelable {

	/**
	 * Strings and ints are interleaved: packageId goes fifth and the two totals come after title,
	 * the positions createFromParcel relies on.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(categoryName)
		parcel.writeString(categoryParentName)
		parcel.writeString(consumableDisplay)
		parcel.writeString(image)
		parcel.writeInt(packageId)
		parcel.writeString(productName)
		parcel.writeString(quantity)
		parcel.writeString(sku)
		parcel.writeString(subTitle)
		parcel.writeString(title)
		parcel.writeInt(totalPickedUp)
		parcel.writeInt(totalToPickup)
		parcel.writeString(varianceName)
	}

	override fun describeContents(): Int {
		return 0
	}

	class PackageItemCreator : Parcelable.Creator<PackageItem> {
		override fun createFromParcel(parcel: Parcel): PackageItem {
			// Each readString is forced non-null with !! because writeToParcel only writes
			// non-null Kotlin strings; a parcel laid out any other way would throw or shift
			// fields.
			return PackageItem(
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readInt(),
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readInt(),
				parcel.readInt(),
				parcel.readString()!!
			)
		}

		override fun newArray(size: Int): Array<PackageItem?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PackageItem> = PackageItemCreator()
	}
}
