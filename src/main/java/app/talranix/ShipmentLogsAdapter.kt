/*
 * Backs the shipment timeline list, where one flat list mixes ShipmentLogHeader date entries with
 * ShipmentLog entries. getItemViewType tags each position 1 or 2, onCreateViewHolder turns that
 * tag into a HeaderViewHolder or LogViewHolder, and onBindViewHolder casts the item to match its
 * holder. The same header check drives isStickyHeader, so header rows pin to the top while
 * scrolling.
 */
package app.talranix

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.base2.DataListAdapter
import app.binding2.ItemShipmentTimelineHeaderBinding
import app.binding2.ItemShipmentTimelineBinding

import com.jay.widget.StickyHeaders
import com.pelnero.datacore.data.model.IShipmentLogItem
import com.pelnero.datacore.data.model.ShipmentLog
import com.pelnero.datacore.data.model.ShipmentLogHeader

class ShipmentLogsAdapter(private val mShipmentLogsList: ArrayList<in IShipmentLogItem>) :
    DataListAdapter<RecyclerView.ViewHolder, IShipmentLogItem>(mShipmentLogsList),
    StickyHeaders {

    override fun getItemViewType(position: Int): Int {
        val item = mShipmentLogsList[position]
        // 1 = date header, 2 = log entry
        return when (item) {
            is ShipmentLogHeader -> 1
            else -> 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts rely on getItemViewType having picked the holder type from the item at this
        // same position.
        when (holder) {
            is HeaderViewHolder -> holder.bind(mShipmentLogsList[position] as ShipmentLogHeader)
            is LogViewHolder -> holder.bind(mShipmentLogsList[position] as ShipmentLog)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than 1 gets a log row.
        return if (viewType == 1) {
            val binding = ItemShipmentTimelineHeaderBinding.inflate(inflater, parent, false)
            HeaderViewHolder(binding)
        } else {
            val binding = ItemShipmentTimelineBinding.inflate(inflater, parent, false)
            LogViewHolder(binding)
        }
    }

    override fun getItemCount(): Int {
        return mShipmentLogsList.size
    }

    /**
     * Must agree with getItemViewType, so the pinned rows are exactly the header rows.
     */
    override fun isStickyHeader(position: Int): Boolean {
        return mShipmentLogsList[position] is ShipmentLogHeader
    }

    companion object
}
