/*
 * Adapter for the drop-off list, which mixes product rows, shipment headers and disclaimers in one
 * ArrayList that is also handed to DataListAdapter. getItemViewType maps each item's subtype to a
 * constant, onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the item
 * to the type its holder expects. Header items are reported as sticky. Product holders receive the
 * zoom and check-change callbacks passed to this adapter.
 */
package dropoff.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base2.DataListAdapter
import com.jay.widget.StickyHeaders
import com.pelnero.dropOffOrder.domain.model.DropOffListItem
import databinding.ItemDisclaimerBinding
import databinding.ItemProductBinding
import databinding.ItemShipmentHeaderBinding

class DropOffListAdapter(
    private val products: ArrayList<DropOffListItem>,
    private val imageZoom: (View, reference: String) -> Unit,
    private val changeProductCheckChange: (adapterPosition: Int) -> Unit
) : DataListAdapter<RecyclerView.ViewHolder, DropOffListItem>(products), StickyHeaders {

    companion object {
        private const val TYPE_PRODUCT = 0
        private const val TYPE_HEADER = 1
        private const val TYPE_DISCLAIMER = 2
    }


    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, so these three subtypes must cover every DropOffListItem.
        return when (products[position]) {
            is DropOffListItem.Product -> TYPE_PRODUCT
            is DropOffListItem.ShipmentHeader -> TYPE_HEADER
            is DropOffListItem.Disclaimer -> TYPE_DISCLAIMER
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on the holder having been created for this position's view type. A
        // holder of any other type binds nothing.
        when (holder) {
            is ProductViewHolder ->
                holder.bind(products[position] as DropOffListItem.Product)

            is ShipmentHeaderViewHolder ->
                holder.bind(products[position] as DropOffListItem.ShipmentHeader)

            is DisclaimerViewHolder ->
                holder.bind(products[position] as DropOffListItem.Disclaimer)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_PRODUCT -> {
                val binding = ItemProductBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false)
                ProductViewHolder(binding, imageZoom, changeProductCheckChange)
            }

            TYPE_HEADER -> {
                val binding = ItemShipmentHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false)
                ShipmentHeaderViewHolder(binding)
            }

            else -> {
                // Any view type other than the two above, TYPE_DISCLAIMER included, gets a
                // disclaimer holder.
                val binding = ItemDisclaimerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false)
                DisclaimerViewHolder(binding)
            }
        }
    }

    /**
     * Marks ShipmentHeader rows as the ones the StickyHeaders layout may pin while the rows below
     * them scroll.
     */
    override fun isStickyHeader(position: Int): Boolean {
        return products[position] is DropOffListItem.ShipmentHeader
    }
    override fun getItemCount(): Int {
        return products.size
    }
}
