/*
 * Holds a quantity with an optional task id, a replaceable product list and a selection flag.
 */
package app.pickup.state

import com.pelnero.datacore.data.model.Product

class ProductListState(
    val quantity: Int,
    val taskId: Int? = null,
    var products: ArrayList<Product>? = null,
    var selected: Boolean = false,
)
