/*
 * Pairs a product id with a quantity for the return request body. It is compared by id alone.
 */
package app.returns.model

import com.google.gson.annotations.SerializedName

data class ReturnItemProductQuantity(
    @SerializedName("id")
    val productId: Int = -1,
    @SerializedName("quantity")
    val quantity: Int = 0
) {

    /**
     * Sends the item's packageId as id and its selectedQuantity, not its totalQuantity.
     */
    constructor(returnItem: ReturnItem) : this(returnItem.packageId, returnItem.selectedQuantity)

    override fun equals(other: Any?): Boolean {
        return other is ReturnItemProductQuantity && other.productId == productId
    }

    override fun hashCode(): Int {
        return productId.hashCode()
    }
}
