package pickup.viewholder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProductPickupBinding
import app.common.ImageLoader
import dialog2.TextFormatter
import com.pelnero.datacore.data.model.PickupStatusEnum
import com.pelnero.datacore.data.model.Product
import resources.ColorResources
import resources.DrawableResources
import resources.PickupStrings
import app.styling.ChipStyler

/**
 * ViewHolder for Product items in pickup RecyclerView.
 *
 * Displays product information including:
 * - Product image, title, and subtitle
 * - Consumable quantity information
 * - Total quantity
 * - Pickup status (not picked up, partially picked up)
 * - Progress indicator for received quantities
 * - Quantity receive button
 */
class ProductViewHolder(
    private val binding: ProductPickupBinding,
    private val onQuantityReceiveClicked: (Product) -> Unit,
    private val onImageClicked: (String, View) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private val mContext = binding.root.context

    /**
     * Binds product data to the view holder UI elements.
     *
     * Sets up all product information display including:
     * - Image, title, subtitle with text formatting
     * - Consumable and total quantity displays
     * - Pickup status with colors and labels
     * - Progress bar configuration
     * - Click listeners for image and quantity receive button
     *
     * @param product The product item to display.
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
            bindPickupStatus(product)

            // Listeners are set again on every bind, so a recycled holder reports the product it
            // currently shows.
            btnQuantityReceive.setOnClickListener {
                onQuantityReceiveClicked(product)
            }

            // A tap on a product without an image does nothing.
            imgProduct.setOnClickListener { view ->
                product.image?.let { image ->
                    onImageClicked(image, view)
                }
            }
        }
    }

    /**
     * Handles display logic for different pickup statuses.
     *
     * Updates progress bar, colors, and text based on the product's pickup status:
     * - NOT_PICKED_UP: Shows the receive button with the not picked up label and status
     * - PARTIALLY_PICKED_UP: Shows the expected return when it equals the picked up quantity,
     *   otherwise the picked up and remaining quantities
     */
    private fun bindPickupStatus(product: Product) {
        binding.apply {
            // max is set before progress because ProgressBar clamps progress to the current max.
            // Otherwise a smaller max left from a recycled row could cut totalPickup short.
            progressBar.max = product.totalQuantity
            progressBar.progress = product.totalPickup
            // Statuses other than these two change only the progress bar and leave the other views
            // as they were last bound.
            when (product.pickupStatus) {
                PickupStatusEnum.NOT_PICKED_UP -> {
                    ChipStyler.applyTextColor(
                        txtQuantityStatus,
                        ContextCompat.getColor(mContext, ColorResources.notPickedUpColor)
                    )
                    progressBar.progressDrawable = ContextCompat.getDrawable(
                        mContext,
                        DrawableResources.progressBackground
                    )
                    // Only this branch sets the button's visibility. The partial branch keeps
                    // whatever visibility was bound before.
                    btnQuantityReceive.visibility = View.VISIBLE
                    btnQuantityReceive.text = mContext.getString(
                        PickupStrings.notPickedUpLabel
                    )
                    txtQuantityStatus.text = mContext.getString(
                        PickupStrings.notPickedUpStatus
                    )
                }

                PickupStatusEnum.PARTIALLY_PICKED_UP -> {
                    ChipStyler.applyTextColor(
                        txtQuantityStatus,
                        ContextCompat.getColor(mContext, ColorResources.notPickedUpColor)
                    )
                    progressBar.progressDrawable = ContextCompat.getDrawable(
                        mContext,
                        DrawableResources.progressBackground
                    )
                    btnQuantityReceive.text = mContext.getString(
                        PickupStrings.partiallyPickedUpLabel
                    )
                    // This applies only when expectedReturn is non-null, non-zero and equal to
                    // totalPickup. For example, totalQuantity 10 with expectedReturn 4 shows 4 and
                    // 6.
                    if ((product.expectedReturn ?: 0) != 0 && product.expectedReturn == product.totalPickup) {
                        txtQuantityStatus.text = mContext.getString(
                            PickupStrings.expectedReturnFormat,
                            product.expectedReturn.toString(),
                            (product.totalQuantity - (product.expectedReturn ?: 0)).toString()
                        )
                    } else {
                        // For example, totalPickup 3 of totalQuantity 10 shows 3 picked up and 7
                        // remaining.
                        txtQuantityStatus.text = String.format(
                            mContext.getString(PickupStrings.receiveQtyGeneral),
                            product.totalPickup,
                            product.totalQuantity - product.totalPickup
                        )
                    }
                }

                else -> {}
            }
        }
    }
}
