/*
 * Shows a list of products through an adapter. onCreateViewHolder inflates a ProductItemBinding
 * into a SimpleProductViewHolder that gets the image-click callback, and onBindViewHolder hands
 * that holder the product at the given position. The same list is passed to DataListAdapter, and
 * the item count reads its current size.
 */
package app.product.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.DataListAdapter
import app.binding.ProductItemBinding
import com.pelnero.datacore.data.model.Product
import pickup.viewholder.SimpleProductViewHolder

class ProductAdapter(
    private val mProductsList: ArrayList<Product>,
    private val onImageClicked: (String, View) -> Unit,
) : DataListAdapter<SimpleProductViewHolder, Product>(mProductsList) {

    override fun onBindViewHolder(holder: SimpleProductViewHolder, position: Int) {
        holder.bind(mProductsList[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SimpleProductViewHolder {
        // Inflates without attaching to parent, leaving the attaching to whoever called
        // onCreateViewHolder.
        val binding = ProductItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SimpleProductViewHolder(binding, onImageClicked)
    }

    override fun getItemCount(): Int {
        return mProductsList.size
    }


}
