/*
 * Feeds a list of shipment items into a RecyclerView, creating one ShipmentItemViewHolder per row.
 * Every holder receives the same shipment status and image-zoom function, and binding reads the
 * row from the list handed to the base adapter.
 */
package app.shipment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.DataListAdapter
import binding.ConstraintLayoutBinding
import com.pelnero.datacore.data.model.ShipmentDetails

class ShipmentAdapter(
    private val products: ArrayList<ShipmentDetails.ItemData>,
    private val status: String?,
    private val imageZoom: (imageView: View, url: String) -> Unit
)
    : DataListAdapter<ShipmentItemViewHolder, ShipmentDetails.ItemData>(products) {

    override fun onBindViewHolder(holder: ShipmentItemViewHolder, position: Int) {
        // Binding reads positions straight from the list, so it must not change without notifying
        // the adapter.
        val item = products[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShipmentItemViewHolder {
        return ShipmentItemViewHolder(
            binding = ConstraintLayoutBinding.inflateAndAttach(
                LayoutInflater.from(parent.context), parent, false
            ),
            status = status,
            imageZoom = imageZoom
        )
    }

    override fun getItemCount(): Int {
        return products.size
    }
}
