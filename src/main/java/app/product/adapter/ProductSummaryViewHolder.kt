/*
 * Binds one Product into a read-only summary row: image, formatted title, description, total
 * quantity with its plural unit, and a picked-of-total status taken from totalPickup. Clicking the
 * image passes the product's image and the image view to the constructor callback.
 */
package app.product.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.ImageLoader
import dialog2.TextFormatter
import app.product.R
import app.ui.binding.ProductItemBinding2
import com.pelnero.datacore.data.model.Product

class ProductSummaryViewHolder(
    private val binding: ProductItemBinding2,
    private val onImageClicked: (String, View) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    private val context: Context = binding.root.context
    fun bind(product: Product) {
        with(binding) {
            ImageLoader.loadImage(product.image, imgProduct, context)
            titleText.text = TextFormatter.format(product.title)
            consumableDescription.text = getConsumableDescription(product)
            totalQuantity.text = product.totalQuantity.toString()
            // The plural unit form is picked by totalQuantity, so 1 and 3 can select different
            // words.
            measurement.text = context.resources.getQuantityString(
                R.plurals.quantity_unit, product.totalQuantity
            )
            txtQuantityStatus.text = String.format(
                context.getString(R.string.picked_x_outOf_y),
                product.totalPickup,
                product.totalQuantity
            )
            imgProduct.setOnClickListener {
                onImageClicked(product.image, imgProduct)
            }
        }
    }

    private fun getConsumableDescription(consumableDetail: Product): String {
        // subTitle wins unless it is null or empty; with subTitle "" and productName "Gauze" the
        // result starts "Gauze - ".
        val title = if (consumableDetail.subTitle.isNullOrEmpty()) {
            consumableDetail.productName
        } else {
            consumableDetail.subTitle
        }
        return title +" - "+ String.format(
            context.getString(R.string.consume_qty_desc),
            consumableDetail.quantity,

            consumableDetail.consumableDisplay
        )
    }
}
