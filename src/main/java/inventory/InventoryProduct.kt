/*
 * Holds one inventory product parsed by Gson, with each property mapped from a snake-case JSON
 * key.
 */
package inventory

import com.google.gson.annotations.SerializedName

/**
 * Every property accepts null, and only quantity can be reassigned after parsing.
 */
data class InventoryProduct(
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("sub_title")
    val subTitle: String? = null,

    @SerializedName("consumable_display")
    val consumableDisplay: String? = null,

    @SerializedName("image")
    val image: String? = null,

    @SerializedName("quantity")
    var quantity: Int? = 0,

    @SerializedName("picked_up_quantity")
    val pickedUpQuantity: Int? = 0,

    @SerializedName("return_quantity")
    val returnQuantity: Int? = 0
)
