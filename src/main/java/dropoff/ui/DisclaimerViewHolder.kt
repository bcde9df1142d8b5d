/*
 * Shows a disclaimer row by passing the item's position straight to setText on the disclaimer text
 * view.
 */
package dropoff.ui

import androidx.recyclerview.widget.RecyclerView
import com.pelnero.dropOffOrder.domain.model.DropOffListItem
import databinding.ItemDisclaimerBinding

class DisclaimerViewHolder(private val binding: ItemDisclaimerBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: DropOffListItem.Disclaimer) {
        binding.apply {
            tvDisclaimer.setText(item.position)
        }
    }
}
