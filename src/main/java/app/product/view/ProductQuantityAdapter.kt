/*
 * Builds rows that show a product with quantity controls. onCreateViewHolder hands every new
 * holder the four constructor callbacks (image click, add all, decrease, increase), and
 * onBindViewHolder gives it the product at the position. No quantity is changed here; the code
 * that owns the callbacks must update the list and refresh the rows.
 */
package app.product.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.product.adapter.ProductViewHolder
import app.ui.binding.ItemDetailBinding
import com.pelnero.datacore.data.model.Product

class ProductQuantityAdapter(
    private val mProductsList: ArrayList<Product>,
    private val onImageClicked: (productId: String, view: View) -> Unit,
    private val onAddAllQuantityClicked: (product: Product) -> Unit,
    private val onDecreaseQuantity: (product: Product) -> Unit,
    private val onIncreaseQuantity: (product: Product) -> Unit,
) : app.base2.DataListAdapter<ProductViewHolder, Product>(mProductsList) {

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // Indexes the list also held by the base class, which getItemCount sizes.
        val product = mProductsList[position]
        holder.bind(product)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // The row is inflated without attaching it, so the list adds it later.
        val binding = ItemDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // All four callbacks are shared by every holder, so each one learns which product it
        // concerns from its argument.
        return ProductViewHolder(
            binding = binding,
            addAllQuantityCallback = onAddAllQuantityClicked,
            decreaseQuantityCallback = onDecreaseQuantity,
            increaseQuantityCallback = onIncreaseQuantity,
            imageClickCallback = onImageClicked
        )
    }

    override fun getItemCount(): Int = mProductsList.size

}
