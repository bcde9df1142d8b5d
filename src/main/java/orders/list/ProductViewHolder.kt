/*
 * Fills one product row: the image, loaded with a placeholder and 8 dp converted to pixels; the
 * name; the consumable text; the quantity; and, for selected rows only, a return-quantity line.
 */
package orders.list

import androidx.recyclerview.widget.RecyclerView

import app.bitmap.loadImageWithPlaceholder
import app.bitmap.setGone
import app.bitmap.setVisible
import app.common.CommonUtils

import databinding.ProductBinding

import resources.R

import wallet.list.ListItem

class ProductViewHolder(private val binding: ProductBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(product: ListItem.ProductItem) {
        binding.ivProductImg.loadImageWithPlaceholder(
            product.product.image,
            binding.root.context,
            CommonUtils.instance.systemDpToPx(8)
        )
        // For example, title "Milk" with subtitle "1L" shows "Milk - 1L", while a null or empty
        // subtitle shows just "Milk".
        if (product.product.subTitle.isNullOrEmpty())
            binding.tvProductName.text = product.product.title
        else
            binding.tvProductName.text =
                "${product.product.title} - ${product.product.subTitle}"
        binding.tvConsumeQty.text = product.product.consumableDisplay
        // For example, a quantity of 3 is shown as "3×".
        binding.tvQuantity.text = "${product.product.quantity}×"

        // Selected rows show returnQuantity formatted into return_qty_desc. Other rows hide the
        // view with setGone, so a recycled holder does not keep a previous row's return text.
        if (product.selected) {
            binding.tvReturn.setVisible()
            binding.tvReturn.text = this@ProductViewHolder.itemView.context.getString(
                R.string.return_qty_desc,
                product.product.returnQuantity.toString()
            )
        } else {
            binding.tvReturn.setGone()
        }
    }
}
