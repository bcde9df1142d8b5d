package pickup.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProductItemBinding
import app.common.ImageLoader
import dialog2.TextFormatter
import com.pelnero.datacore.data.model.Product
import resources.PickupStrings

/**
 * Simple ViewHolder for displaying basic product information.
 *
 * A lightweight view holder for displaying products with basic information
 * and image support.
 */
class SimpleProductViewHolder(
    private val binding: ProductItemBinding,
    private val onImageClicked: (String, View) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private val mContext = binding.root.context

    /**
     * Binds product data to the simple view holder UI elements.
     *
     * Sets up basic product information display including image, title,
     * subtitle, quantities, and received status.
     *
     * @param product The product to display.
     */
    fun bind(product: Product) {
        binding.apply {
            // A missing image still goes through the loader, as an empty string.
            ImageLoader.loadImage(product.image ?: "", imgProduct, mContext)
            txtTitle.text = TextFormatter.format(product.title)
            // The subtitle falls back to productName when it is null or empty.
            txtSubTitle.text = TextFormatter.format(
                if (product.subTitle.isNullOrEmpty()) product.productName else product.subTitle
            )
            txtConsumeQty.text = String.format(
                mContext.getString(PickupStrings.consumeQtyDesc),
                product.quantity,
                product.consumableDisplay
            )
            txtTotalQuantity.text = "${product.totalQuantity}×"
            // For example, totalPickup 3 and totalQuantity 10 give 3 and 10 in the received text.
            txtReceived.text = String.format(
                mContext.getString(PickupStrings.receivedXOutOfY),
                product.totalPickup,
                product.totalQuantity
            )
            // The listener is set again on every bind so it uses the current product. A tap does
            // nothing when there is no image.
            imgProduct.setOnClickListener { view ->
                product.image?.let { image ->
                    onImageClicked(image, view)
                }
            }
        }
    }
}
