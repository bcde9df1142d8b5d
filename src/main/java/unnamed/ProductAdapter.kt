/*
 * Adapter that inflates a product item binding for each row and binds the product at each position
 * to a ProductViewHolder. Item lookups and the count read the constructor's list directly.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

import com.pelnero.datacore.data.model.Product

import app.ui.binding.ProductItemBinding

import app.base2.DataListAdapter

import u10.ProductViewHolder

class ProductAdapter(private val products: ArrayList<Product>) :
    DataListAdapter<ProductViewHolder, Product>(products) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // Inflated with attachToRoot false, because the parent attaches the row itself.
        val view =
            ProductItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ProductViewHolder, position: Int) {
        val data = products[position]
        viewHolder.bind(data)
    }

    override fun getItemCount(): Int {
        return products.size
    }
}
