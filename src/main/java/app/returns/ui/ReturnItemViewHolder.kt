/*
 * Binds one returnable order item row: image, title, a description line, the ordered quantity, and
 * a progress bar plus status text driven by selectedQuantity against totalQuantity. bind fills
 * static content first, then bindReturnStatus picks the controls by returnStatus, then it sets
 * click listeners and the enabled state of the decrease and increase buttons. Each click passes
 * the bound ReturnItem back to a callback, which owns the state change. The holder only reflects
 * what the item says, so after a change the item must be bound again to show new values.
 */
package app.returns.ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.bitmap.setGone
import app.bitmap.setVisible
import app.bitmap.setVisibleIf
import app.common.ImageLoader
import dialog2.TextFormatter
import app.returns.model.ReturnItem
import com.pelnero.datacore.data.model.ReturnStatusEnum
import databinding.ReturnItemBinding
import resources.R
import app.bitmap.applyTextColor

class ReturnItemViewHolder(
    private val binding: ReturnItemBinding,
    private val onAddAllQuantityClicked: (ReturnItem) -> Unit,
    private val onDecreaseQuantity: (ReturnItem) -> Unit,
    private val onIncreaseQuantity: (ReturnItem) -> Unit,
    private val onImageClicked: (String, View) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context

    fun bind(returnItem: ReturnItem) {
        ImageLoader.loadImage(returnItem.image, binding.imgProduct, context)
        binding.txtTitle.text = TextFormatter.format(returnItem.title)

        bindDescription(returnItem)

        binding.txtTotal.text = returnItem.totalQuantity.toString()
        binding.txtLabel.text = context.resources.getString(R.string.ordered_quantity)

        bindReturnStatus(returnItem)
        bindClickListeners(returnItem)
        updateButtonsEnabled(returnItem)
    }
    private fun updateButtonsEnabled(returnItem: ReturnItem) {
        binding.btnDecrease.isEnabled = returnItem.enableDecrease
        binding.btnIncrease.isEnabled = returnItem.enableIncrease
    }

    private fun updateProgressColor(returnItem: ReturnItem) {
        // The complete drawable is used only when every ordered unit is selected, for example 3 of
        // 3; 2 of 3 gets the incomplete one.
        binding.progressBar.progressDrawable = if (returnItem.selectedQuantity == returnItem.totalQuantity) {
            ContextCompat.getDrawable(context, R.drawable.progress_complete)
        } else {
            ContextCompat.getDrawable(context, R.drawable.progress_incomplete)
        }
    }

    private fun updateStatusText(returnItem: ReturnItem) {
        // Zero selected shows the not-returned text; otherwise the return_x template is filled
        // with the count, for example 2.
        binding.txtQuantityStatus.text = if (returnItem.selectedQuantity == 0) {
            context.getString(R.string.not_returned)
        } else {
            context.getString(R.string.return_x).format(returnItem.selectedQuantity)
        }
    }

    private fun bindReturnStatus(returnItem: ReturnItem) {
        binding.progressBar.max = returnItem.totalQuantity
        binding.progressBar.progress = returnItem.selectedQuantity
        binding.txtQuantity.text = returnItem.selectedQuantity.toString()

        // Only the three listed statuses set visibility and status text; any other status leaves
        // those views as an earlier bind left them.
        when (returnItem.returnStatus) {
            ReturnStatusEnum.NOT_RETURNED -> {
                // Before add-all is clicked only that button shows; afterwards the plus/minus
                // group replaces it.
                binding.btnAddAllQuantity.setVisibleIf(condition = !returnItem.addQuantityClicked)
                binding.groupQuantityControl.setVisibleIf(condition = returnItem.addQuantityClicked)
                updateProgressColor(returnItem)
                binding.btnAddAllQuantity.setOnClickListener { onAddAllQuantityClicked(returnItem) }
                binding.txtQuantityStatus.applyTextColor(ContextCompat.getColor(context, R.color.quantity_status_text))
                updateStatusText(returnItem)
            }

            ReturnStatusEnum.PARTIALLY_RETURNED -> {
                binding.btnAddAllQuantity.setGone()
                binding.groupQuantityControl.setVisible()
                updateProgressColor(returnItem)
                binding.txtQuantityStatus.applyTextColor(ContextCompat.getColor(context, R.color.quantity_status_text))
                binding.txtQuantityStatus.text = context.getString(R.string.return_x)
                    .format(returnItem.selectedQuantity)
            }

            // Fully returned rows hide add-all and show returned_x filled with the selected count.
            ReturnStatusEnum.FULLY_RETURNED -> {
                binding.btnAddAllQuantity.setGone()
                updateProgressColor(returnItem)
                binding.txtQuantityStatus.applyTextColor(ContextCompat.getColor(context, R.color.quantity_status_text))
                binding.txtQuantityStatus.text = context.getString(R.string.returned_x)
                    .format(returnItem.selectedQuantity)
            }

            else -> {}
        }
    }

    private fun bindDescription(returnItem: ReturnItem) {
        // An empty subTitle falls back to productName; the text reads as `title - description`.
        val title = if (returnItem.subTitle.isEmpty()) {
            returnItem.productName
        } else {
            returnItem.subTitle
        }

        val description = context.getString(R.string.consume_qty_desc)
            .format(returnItem.quantity, returnItem.consumableDisplay)

        binding.txtDescription.text = "$title - $description"
    }

    /**
     * The listeners capture this returnItem, so they are set again on every bind and report the
     * item currently shown.
     */
    private fun bindClickListeners(returnItem: ReturnItem) {
        binding.imgProduct.setOnClickListener { onImageClicked(returnItem.image, it) }
        binding.btnDecrease.setOnClickListener { onDecreaseQuantity(returnItem) }
        binding.btnIncrease.setOnClickListener { onIncreaseQuantity(returnItem) }
    }
}
