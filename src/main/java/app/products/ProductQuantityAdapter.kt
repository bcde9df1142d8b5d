/*
 * Shows a list of ReturnItem entries as rows with quantity controls: each new ReturnItemViewHolder
 * gets an inflated ReturnItemBinding plus four callbacks, and binding hands it the item at the
 * row's position.
 */
package app.products

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.DataListAdapter
import databinding.ReturnItemBinding
import app.returns.model.ReturnItem
import app.returns.ui.ReturnItemViewHolder

class ProductQuantityAdapter(
    private val mProductsList: ArrayList<ReturnItem>,
    private val onAddAllQuantityClicked: (item: ReturnItem) -> Unit,
    private val onDecreaseQuantity: (item: ReturnItem) -> Unit,
    private val onIncreaseQuantity: (item: ReturnItem) -> Unit,
    private val onImageClicked: (String, View) -> Unit
) : DataListAdapter<ReturnItemViewHolder, ReturnItem>(mProductsList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReturnItemViewHolder {
        val itemBinding = ReturnItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)

        // The order is add-all, decrease, increase, image click; the first three share one
        // function type, so swapping them would still compile.
        return ReturnItemViewHolder(itemBinding,
            onAddAllQuantityClicked,
            onDecreaseQuantity,
            onIncreaseQuantity,
            onImageClicked)
    }

    override fun onBindViewHolder(holder: ReturnItemViewHolder, position: Int) {
        val currentItem = mProductsList[position]
        holder.bind(currentItem)
    }

    /**
     * The row count comes from the same list that binding indexes, so every bound position is in
     * range.
     */
    override fun getItemCount() = mProductsList.size
}
