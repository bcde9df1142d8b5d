/*
 * Shows a list of products whose rows can report a quantity action. Each row is a
 * ProductPickupBinding wrapped in a ProductViewHolder, which receives both the quantity callback
 * and the image callback. Binding passes the product at the position, and the item count follows
 * the list that is also handed to DataListAdapter.
 */
package app.product.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.DataListAdapter
import app.binding.ProductPickupBinding
import com.pelnero.datacore.data.model.Product
import pickup.viewholder.ProductViewHolder

class ProductQuantityAdapter(
    private val mProductsList: ArrayList<Product>,
    private val onQuantityReceiveClicked: (Product) -> Unit,
    private val onImageClicked: (String, View) -> Unit,
) : DataListAdapter<ProductViewHolder, Product>(mProductsList) {

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(mProductsList[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProductViewHolder {
        val binding = ProductPickupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Both callbacks are shared by every holder this adapter creates.
        return ProductViewHolder(binding, onQuantityReceiveClicked, onImageClicked)
    }

    override fun getItemCount(): Int {
        return mProductsList.size
    }


}
