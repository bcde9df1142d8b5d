/*
 * Binds a read-only row for an item that is already returned: image, title, description, ordered
 * quantity and a returned status, with only the image clickable.
 */
package app.returns.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.ImageLoader
import dialog2.TextFormatter
import app.returns.model.ReturnItem
import databinding.ReturnedItemBinding
import resources.R

class ReturnedItemViewHolder(
    private val binding: ReturnedItemBinding,
    private val onImageClicked: (String, View) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context

    fun bind(returnItem: ReturnItem) {
        ImageLoader.loadImage(returnItem.image ?: "", binding.imgProduct, context)
        binding.txtTitle.text = TextFormatter.format(returnItem.title)

        bindDescription(returnItem)

        binding.txtTotal.text = returnItem.totalQuantity.toString()
        binding.txtLabel.text = context.resources.getString(R.string.ordered_quantity)
        // The status uses totalQuantity, not a selected count, so the row always reports the full
        // ordered amount as returned.
        binding.txtStatus.text =  context.getString(R.string.returned_x).format(returnItem.totalQuantity)
        // The click passes the image and the tapped view to the callback.
        binding.imgProduct.setOnClickListener { onImageClicked(returnItem.image, it) }
    }

    /**
     * Uses the same title fallback and description format as the editable return row.
     */
    private fun bindDescription(returnItem: ReturnItem) {
        val title = if (returnItem.subTitle.isEmpty()) {
            returnItem.productName
        } else {
            returnItem.subTitle
        }

        val description = context.getString(R.string.consume_qty_desc)
            .format(returnItem.quantity, returnItem.consumableDisplay)

        binding.txtDescription.text = "$title - $description"
    }
}
