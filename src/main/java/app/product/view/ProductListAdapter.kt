/*
 * Supplies Product rows to a list view. onCreateViewHolder inflates a ProductItemBinding2 row and
 * gives its holder the image-click callback. onBindViewHolder looks up the product at a position
 * and passes it to that holder.
 */
package app.product.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.product.adapter.ProductSummaryViewHolder
import app.ui.binding.ProductItemBinding2
import com.pelnero.datacore.data.model.Product

class ProductListAdapter(
    private val mProductsList: ArrayList<Product>,
    private val onImageClicked: (productId: String, view: View) -> Unit,
) : app.base2.DataListAdapter<ProductSummaryViewHolder, Product>(mProductsList) {

    override fun onBindViewHolder(holder: ProductSummaryViewHolder, position: Int) {
        // Reads the same list given to the base class, so position must stay below getItemCount,
        // which returns that list's size.
        val product = mProductsList[position]
        holder.bind(product)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductSummaryViewHolder {
        // Passing false lets the parent supply layout params without attaching the row; the list
        // attaches it itself.
        val binding = ProductItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)

        return ProductSummaryViewHolder(
            binding = binding,
            onImageClicked = onImageClicked
        )
    }

    override fun getItemCount(): Int = mProductsList.size

}
