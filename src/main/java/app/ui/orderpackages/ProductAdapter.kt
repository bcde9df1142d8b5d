/*
 * Lists the products of one package group inside its header row. Row n shows products[n], and the
 * count follows the list size, so the nested list has one row per product.
 */
package app.ui.orderpackages

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.DataListAdapter
import app.ui.binding.ProductItemBinding
import cyvadex.PackageItem

internal class ProductAdapter(
    private val products: ArrayList<PackageItem>
) : DataListAdapter<ProductViewHolder, PackageItem>(products) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ProductItemBinding.inflate(inflater, parent, false)

        return ProductViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ProductViewHolder, position: Int) {
        viewHolder.bind(products[position])
    }

    override fun getItemCount(): Int = products.size
}
