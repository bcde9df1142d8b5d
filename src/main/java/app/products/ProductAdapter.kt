/*
 * Shows a list of ReturnItem entries as rows: each new row gets an inflated ReturnedItemBinding
 * wrapped in a ReturnedItemViewHolder with the image-click callback, and binding hands that holder
 * the item at the row's position.
 */
package app.products

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.DataListAdapter
import databinding.ReturnedItemBinding
import app.returns.model.ReturnItem
import app.returns.ui.ReturnedItemViewHolder

class ProductAdapter(
    private val mProductsList: ArrayList<ReturnItem>,
    private val onImageClicked: (String, View) -> Unit
) : DataListAdapter<ReturnedItemViewHolder, ReturnItem>(mProductsList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReturnedItemViewHolder {
        // Passing false leaves attaching the view to the RecyclerView, while parent still supplies
        // layout params.
        val itemBinding =
            ReturnedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReturnedItemViewHolder(itemBinding, onImageClicked)
    }

    override fun onBindViewHolder(holder: ReturnedItemViewHolder, position: Int) {
        val currentItem = mProductsList[position]
        holder.bind(currentItem)
    }

    override fun getItemCount() = mProductsList.size
}
