/*
 * Fills one sticky date header of the shipment timeline, turning the header's date into text
 * through UiUtils.formatRelativeDate with the row's context and a dd-MM-yyyy pattern.
 */
package app.talranix

import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.binding2.ItemShipmentTimelineHeaderBinding

import app.common.UiUtils

import com.pelnero.datacore.data.model.ShipmentLogHeader

class HeaderViewHolder(binding: ItemShipmentTimelineHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Taken from the inflated root view, so formatting uses the context the row lives in.
     */
    private val mContext: Context = binding.root.context
    private val year: TextView = binding.txtHeader

    fun bind(shipmentLogHeader: ShipmentLogHeader) {

        year.text = UiUtils.formatRelativeDate(
            mContext,
            shipmentLogHeader.date,
            "dd-MM-yyyy"
        )
    }
}
