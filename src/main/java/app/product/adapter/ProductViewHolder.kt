/*
 * Binds one Product into an editable pickup row and routes its buttons to callbacks from the
 * adapter. bind fills the texts, then sets the progress bar, applies the look for pickupStatus,
 * attaches listeners and finally enables the quantity buttons. Only the not-picked-up state offers
 * add-all, and only until addQuantityClicked swaps it for the quantity controls. The holder keeps
 * no state beyond binding and context, so each bind must rewrite what a recycled row may still
 * show.
 */
package app.product.adapter

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.bitmap.setGone
import app.bitmap.setVisible
import app.bitmap.setVisibleIf
import app.common.ImageLoader
import app.common.TextFormatter
import app.extensions.applyTextColor
import app.product.R
import app.ui.binding.ItemDetailBinding
import com.pelnero.datacore.data.model.PickupStatusEnum
import com.pelnero.datacore.data.model.Product

class ProductViewHolder(
    private val binding: ItemDetailBinding,
    private val onAddAllQuantityClicked: (Product) -> Unit,
    private val onDecreaseQuantity: (Product) -> Unit,
    private val onIncreaseQuantity: (Product) -> Unit,
    private val onImageClicked: (String, View) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private val context: Context = binding.root.context

    fun bind(product: Product) {
        with(binding) {
            ImageLoader.loadImage(product.image, imgProduct, context)
            titleText.text = TextFormatter.formatTitle(product.title)
            consumableDescription.text = getConsumableDescription(product)
            totalQuantity.text = product.totalQuantity.toString()
            measurement.text = context.resources.getQuantityString(
                R.plurals.quantity_unit, product.totalQuantity
            )
            selectedNumber.text = product.selectedQuantity.toString()

            getFragmentCount(product)
            getPickupStatus(product)
            setClickListeners(product)
            bindQuantityButtons(product)
        }
    }
    /**
     * Enabled flags are cross-wired by name: inc follows enableDecrease and descres follows
     * enableIncrease, matching the callbacks setClickListeners puts on those views, so renaming
     * one side alone breaks the pairing.
     */
    private fun bindQuantityButtons(consumableProduct: Product) {
            binding.inc.isEnabled = consumableProduct.enableDecrease
            binding.descres.isEnabled = consumableProduct.enableIncrease
    }

    /**
     * Scales the bar to the product's total, so 2 selected of 4 fills half; ProgressBar clamps a
     * count above the total to full.
     */
    private fun getFragmentCount(consumableProduct: Product) {
        with(binding.progressBar) {
            max = consumableProduct.totalQuantity
            progress = consumableProduct.selectedQuantity
        }
    }

    /**
     * Each of the three setups writes the status text and progress colour itself, so a recycled
     * row never keeps another product's status text.
     */
    private fun getPickupStatus(consumableProduct: Product) {
        with(binding) {
            when (consumableProduct.pickupStatus) {
                PickupStatusEnum.NOT_PICKED_UP -> {
                    setupNotPickedUpStatus(consumableProduct)
                }
                PickupStatusEnum.PARTIALLY_PICKED_UP -> {
                    setupPartiallyPickedUpStatus(consumableProduct)
                }
                PickupStatusEnum.FULLY_PICKED_UP -> {
                    setupFullyPickedUpStatus(consumableProduct)
                }
            }
        }
    }
    /**
     * Before the add-all tap the add-all button shows and the quantity controls hide; once
     * addQuantityClicked is true they swap.
     */
    private fun setupNotPickedUpStatus(consumableProduct: Product) {
        with(binding) {
            btnAddAllQuantity.setVisibleIf(!consumableProduct.addQuantityClicked)
            groupQuantityControl.setVisibleIf(consumableProduct.addQuantityClicked)
            setProgressBarColor(consumableProduct)
            btnAddAllQuantity.setOnClickListener {
                onAddAllQuantityClicked(consumableProduct)
            }
            txtQuantityStatus.applyTextColor(
                ContextCompat.getColor(context, R.color.redForWarning)
            )
            updateDefaultStatusText(consumableProduct)
        }
    }

    /**
     * Partial pickup always shows the quantity controls and reports selectedQuantity out of
     * totalQuantity.
     */
    private fun setupPartiallyPickedUpStatus(consumableProduct: Product) {
        with(binding) {
            btnAddAllQuantity.setGone()
            groupQuantityControl.setVisible()
            setProgressBarColor(consumableProduct)
            txtQuantityStatus.applyTextColor(
                ContextCompat.getColor(context, R.color.redForWarning)
            )
            txtQuantityStatus.text = String.format(
                        context.getString(R.string.picked_x_outOf_y),
                consumableProduct.selectedQuantity,
                consumableProduct.totalQuantity
                    )
        }
    }

    private fun setupFullyPickedUpStatus(consumableProduct: Product) {
        with(binding) {
            btnAddAllQuantity.setGone()
            setProgressBarColor(consumableProduct)
            txtQuantityStatus.applyTextColor(
                ContextCompat.getColor(context, R.color.redForWarning)
            )
            txtQuantityStatus.text = String.format(
                context.getString(R.string.picked_x_outOf_y),
                consumableProduct.selectedQuantity,
                consumableProduct.totalQuantity
            )
        }
    }

    /**
     * Complete drawable only when selected equals total: 5 of 5 or 0 of 0 is complete, 3 of 5
     * incomplete.
     */
    private fun setProgressBarColor(consumableProduct: Product) {
        with(binding.progressBar) {
            val finalProgressDrawable = if (consumableProduct.selectedQuantity == consumableProduct.totalQuantity) {
                ContextCompat.getDrawable(context, R.drawable.bg_progress_complete)
            } else {
                ContextCompat.getDrawable(context, R.drawable.bg_progress_incomplete)
            }
            progressDrawable = finalProgressDrawable
        }
    }

    /**
     * Listeners are replaced on each bind so a recycled row's lambdas capture the product now
     * shown.
     */
    private fun setClickListeners(consumableProduct: Product) {
        with(binding) {
            imgProduct.setOnClickListener {
                onImageClicked(consumableProduct.image, imgProduct)
            }
            inc.setOnClickListener {
                onDecreaseQuantity(consumableProduct)
            }
            descres.setOnClickListener {
                onIncreaseQuantity(consumableProduct)
            }
        }
    }

    /**
     * A selected count of 0 shows the not-picked-up string; any other count, e.g. 2 of 6, uses the
     * picked-out-of-total format.
     */
    private fun updateDefaultStatusText(consumableProduct: Product) {
        val selectedQuantity = consumableProduct.selectedQuantity
        val totalQuantity = consumableProduct.totalQuantity

        val statusText = if (selectedQuantity == 0) {
            context.getString(R.string.not_picked_up)
        } else {
            String.format(
                context.getString(R.string.picked_x_outOf_y),
                selectedQuantity,
                totalQuantity
            )
        }

        binding.txtQuantityStatus.text = statusText
    }

    private fun getConsumableDescription(consumableDetail: Product): String {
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
