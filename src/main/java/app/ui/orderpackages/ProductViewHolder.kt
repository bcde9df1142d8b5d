/*
 * Fills one product row with its image, a formatted title and subtitle, and a picked-up of
 * to-pick-up quantity.
 */
package app.ui.orderpackages

import androidx.recyclerview.widget.RecyclerView
import app.common.ImageLoader
import app.common.TextFormatter
import app.resources.R
import app.ui.binding.ProductItemBinding
import cyvadex.PackageItem

internal class ProductViewHolder(private val binding: ProductItemBinding)
    : RecyclerView.ViewHolder(binding.root) {

    private val mContext = binding.root.context

    fun bind(product: PackageItem) {
        ImageLoader.loadImage(
            url = product.image,
            imageView = binding.imgProduct,
            context = mContext
        )

        binding.apply {
            tvTitle.text = TextFormatter.format(product.title)
            // An empty subtitle falls back to the product name, so the second line is not left
            // blank.
            tvSubTitle.text = TextFormatter.format(product.subTitle.ifEmpty { product.productName })

            // Uses the same received_quantity string as the group header, filled with the
            // picked-up count and then the total.
            tvQuantity.text = String.format(
                mContext.getString(R.string.received_quantity),
                product.totalPickedUp,
                product.totalToPickup
            )
        }
    }
}
