/*
 * Holds one returnable package read through Gson from snake_case JSON keys, along with four fields
 * that have no SerializedName and track the chosen return quantity and the stepper button states.
 * Construction through the primary constructor resets the selected quantity from the total
 * quantity. Equality and hashing rest on the package id alone.
 */
package app.returns.model

import com.pelnero.datacore.data.model.ReturnStatusEnum
import com.google.gson.annotations.SerializedName

data class ReturnItem(
    @SerializedName(
        value = "category_name"
    ) val categoryName: String = "",
    @SerializedName(
        value = "category_parent_name"
    ) val categoryParentName: String = "",
    @SerializedName(
        value = "consumable_display"
    ) val consumableDisplay: String = "",
    @SerializedName(
        value = "image"
    ) val image: String = "",
    @SerializedName(
        value = "orders"
    ) val ordersIds: List<Int> = emptyList(),
    @SerializedName(
        value = "package_id"
    ) val packageId: Int = 0,
    @SerializedName(
        value = "product_name"
    ) val productName: String = "",
    @SerializedName(
        value = "quantity"
    ) val quantity: String = "",
    @SerializedName(
        value = "return_status"
    ) val returnStatus: ReturnStatusEnum = ReturnStatusEnum.NOT_RETURNED,
    @SerializedName(
        value = "sku"
    ) val sku: String = "",
    @SerializedName(
        value = "sub_title"
    ) val subTitle: String = "",
    @SerializedName(
        value = "title"
    ) val title: String = "",
    @SerializedName(
        value = "total_quantity"
    ) val totalQuantity: Int = 0,
    @SerializedName(
        value = "total_return"
    ) var totalReturn: Int = 0,
    @SerializedName(
        value = "variance_name"
    ) val varianceName: String = "",
    var selectedQuantity: Int = -1,
    var addQuantityClicked: Boolean = false,
    var enableDecrease: Boolean = true,
    var enableIncrease: Boolean = true

) {
    // Any selectedQuantity passed in is overwritten, so the -1 default never survives. For
    // example, totalQuantity 3 gives selectedQuantity 3 and addQuantityClicked true, while
    // totalQuantity 0 gives selectedQuantity 0 and leaves addQuantityClicked as passed.
    init {
        // The selected quantity always starts at the total quantity.
        selectedQuantity = totalQuantity
        if (totalQuantity > 0) {
            addQuantityClicked = true
        }
    }

    // Only packageId is compared, so two items for the same package with different quantities,
    // statuses or button flags count as equal.
    override fun equals(other: Any?): Boolean {
        return other is ReturnItem && other.packageId == packageId
    }

    // Hashes packageId only, matching equals and staying stable while the var fields change.
    override fun hashCode(): Int {
        return packageId.hashCode()
    }
}
