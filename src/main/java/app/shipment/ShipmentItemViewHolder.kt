/*
 * Renders one shipment item row: image, title and quantity text, an image click that opens a zoom,
 * and a dimmed look for items that are unavailable. bind runs the section binders in a fixed
 * order, and each one writes both of its branches so a recycled view never keeps the previous
 * item's state. An item counts as unavailable when its ordered quantity is exactly zero, and the
 * row is also dimmed when the shipment status is cancelled.
 */
package app.shipment

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.bitmap.loadImageDefault
import app.bitmap.setGone
import app.bitmap.setVisible
import binding.ConstraintLayoutBinding
import com.pelnero.datacore.data.model.ShipmentDetails
import shipmentres.ShipmentStrings

class ShipmentItemViewHolder(
    private val binding: ConstraintLayoutBinding,
    private val status: String?,
    private val imageZoom: (imageView: View, url: String) -> Unit
)
    :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * The zoom uses the holder's image view and only runs when the item has an image URL.
         */
        private fun onImageClicked(product: ShipmentDetails.ItemData, holder: ShipmentItemViewHolder, view: View) {
            product.image?.let {
                holder.imageZoom(holder.binding.imageView, it)
            }
        }

        /**
         * Installing this no-op replaces any zoom listener left from the row's previous item.
         */
        private fun onDisabledClick(view: View) {
            // NO-OP
        }
    }

    /** section binders **/

    private fun bindImage(data: ShipmentDetails.ItemData) {
        // A missing image URL is passed as an empty string.
        binding.imageView.loadImageDefault(data.image ?: "", binding.root.context)
    }

    @SuppressLint("SetTextI18n")
    private fun bindDetails(data: ShipmentDetails.ItemData) {

            // With title "Rice" and sub_title "Brown" the subtitle reads "Rice - Brown"; an empty
            // or null sub_title shows the title alone.
            if(data.sub_title.isNullOrEmpty()) {
            binding.subtitleText.text = data.title
            } else {
            binding.subtitleText.text = "${data.title} - ${data.sub_title}"
        }

            // An ordered quantity of 3 shows "3×"; null shows nothing.
            binding.titleText.text = data.ordered_quantity?.let { "$it×" } ?: ""
        binding.valueText.text = String.format(
            binding.root.context.getString(ShipmentStrings.consume_qty_desc), data.quantity, data.consumable_display
        )
    }

    private fun bindClick(data: ShipmentDetails.ItemData) {

        // Only an ordered quantity of exactly 0 disables zoom; null counts as available, and a
        // cancelled status does not block clicks.
        if (data.ordered_quantity == null || data.ordered_quantity != 0) {
            binding.imageView.setOnClickListener { onImageClicked(data, this, it) }
        } else {
            binding.imageView.setOnClickListener { onDisabledClick(it) }
        }
    }

    private fun bindAvailability(data: ShipmentDetails.ItemData) {

        // Dims the row to 40 percent and swaps the title and detail for the footer when the
        // ordered quantity is 0 or the status is "cancelled".
        if ((data.ordered_quantity == null || data.ordered_quantity != 0) && status != "cancelled") {
            setVisible(binding.titleText)
            setVisible(binding.detailText)
            setGone(binding.footerText)
            binding.imageView.alpha = 1f
            binding.subtitleText.alpha = 1f
            binding.valueText.alpha = 1f
        } else {
            setGone(binding.titleText)
            setGone(binding.detailText)
            setVisible(binding.footerText)
            binding.imageView.alpha = 0.4f
            binding.subtitleText.alpha = 0.4f
            binding.valueText.alpha = 0.4f
        }
    }


    /** root binder */

    fun bind(product: ShipmentDetails.ItemData) {
        bindImage(product)
        bindDetails(product)
        bindClick(product)
        bindAvailability(product)
    }
}
