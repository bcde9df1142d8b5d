/*
 * Shows a shipment header's code and branch, and shows its divider only when the header sits at
 * adapter position 0.
 */
package dropoff.ui

import androidx.recyclerview.widget.RecyclerView
import app.bitmap.setVisibleIf
import com.pelnero.dropOffOrder.domain.model.DropOffListItem
import databinding.ItemShipmentHeaderBinding

class ShipmentHeaderViewHolder(private val binding: ItemShipmentHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(model: DropOffListItem.ShipmentHeader) {
        binding.apply {
            tvShipmentCode.text = model.code
            tvBranch.text = model.branch
            divider.setVisibleIf(absoluteAdapterPosition == 0)
        }

    }

}
