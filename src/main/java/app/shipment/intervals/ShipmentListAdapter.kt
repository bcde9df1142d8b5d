/*
 * Shows a list of ShipmentData in a RecyclerView using one of three row layouts, chosen once by
 * the viewType passed to the constructor rather than per item. onCreateViewHolder inflates the
 * binding for that code into a holder class. onBindViewHolder sends each position to the bind
 * method for the same code, which fills the text, tints the status chip and wires taps to the
 * ShipmentClickListener. The list is stored as given, not copied, and updateShipmentStatus edits
 * it in place before asking the RecyclerView to redraw the changed row.
 */
package app.shipment.intervals

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import app.binding2.QuantitySkuShipmentListItemBinding
import app.binding2.SearchShipmentListItemBinding
import app.binding2.ShipmentListItemBinding

import app.common.CommonUtils
import app.common.OrderStatusRegistry

import com.pelnero.datacore.data.model.ShipmentData
import com.pelnero.operation.R

import app.styling.ChipStyler

import java.util.ArrayList

/**
 * viewType applies to every row: 0 is the plain row, 1 the search row with delivery date and time,
 * 2 the selectable row with SKU quantity and a checkbox; any other value makes onCreateViewHolder
 * throw IllegalArgumentException.
 */
class ShipmentListAdapter(
    private var onClickListener: ShipmentClickListener,
    private val shipmentsList: ArrayList<ShipmentData>,
    private val viewType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onSkuItemSelected is only called from type 2 rows and gets the holder's adapter position at
     * tap time, while onShipmentAction gets the tapped view along with the action code.
     */
    interface ShipmentClickListener {
        fun onShipmentAction(data: ShipmentData, view: View, action: Int)
        fun onSkuItemSelected(data: ShipmentData, position: Int)
    }

    companion object {}

    /**
     * Every position reports the same type, so recycled holders always match the one bind branch
     * this adapter uses.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }


    /**
     * holder.itemViewType is the value getItemViewType gave when the holder was created, so each
     * branch's bind method receives the holder class that onCreateViewHolder built for that code.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            1 -> {
                val data = shipmentsList[position]
                bindSearchShipmentViewHolder(holder, data)
            }
            0 -> {
                val data = shipmentsList[position]
                bindShipmentViewHolder(holder, data)
            }
            2 -> {
                val data = shipmentsList[position]
                bindSkuQuantityViewHolder(holder, data)
            }
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the row to the parent itself; the parent is
     * still passed so the layout params from the row XML apply.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val searchShipmentListItemBinding =
                    SearchShipmentListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                SearchShipmentViewHolder(searchShipmentListItemBinding)
            }
            0 -> {
                val shipmentListItemBinding =
                    ShipmentListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                ShipmentViewHolder(shipmentListItemBinding)
            }
            2 -> {
                val shipmentListItemBinding =
                    QuantitySkuShipmentListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                SkuQuantityShipmentViewHolder(shipmentListItemBinding)
            }
            else -> throw IllegalArgumentException()
        }
    }

    class ShipmentViewHolder(binding: ShipmentListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val shipmentCode: TextView = binding.shipmentCodeText
        val clientName: TextView = binding.clientNameText
        val orderStatus: TextView = binding.orderStatusText
        val shopperButton: ImageButton = binding.shopperAssignedButton
        val driverButton: ImageButton = binding.driverAssignedButton
    }

    class SearchShipmentViewHolder(binding: SearchShipmentListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val shipmentCode: TextView = binding.tvShipmentCode
        val clientName: TextView = binding.tvClientName
        val orderStatus: TextView = binding.tvOrderStatus
        val shopperButton: ImageButton = binding.shopperAssignedIB
        val driverButton: ImageButton = binding.driverAssignedIB
        val deliveryDate: TextView = binding.deliveryDateTxt
        val deliveryTime: TextView = binding.deliveryTimeTxt
    }

    class SkuQuantityShipmentViewHolder(binding: QuantitySkuShipmentListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val shipmentCode: TextView = binding.tvShipmentCode
        val clientName: TextView = binding.tvClientName
        val orderStatus: TextView = binding.tvOrderStatus
        val deliveryDate: TextView = binding.deliveryDateTxt
        val deliveryTime: TextView = binding.deliveryTimeTxt
        val checkBox: CheckBox = binding.shipmentCB
        val container : LinearLayout = binding.container
        val skuQuantity: TextView = binding.tvSkuQuantity
    }

    /**
     * The cast matches because onBindViewHolder only sends type 1 holders here; a holder of
     * another class would throw ClassCastException.
     */
    private fun bindSearchShipmentViewHolder(holder: RecyclerView.ViewHolder, data: ShipmentData) {
        val view = (holder as SearchShipmentViewHolder)
        val context = view.itemView.context
        view.shipmentCode.text = data.code

        // client_name must not be null, since the !! throws; an empty name falls back to the
        // phone, so name "" with phone "0555" shows "0555".
        if (data.client_name!!.isEmpty()) {
            view.clientName.text = data.client_phone
        } else {
            view.clientName.text = data.client_name
        }
        // The status string is looked up in the registry's map of string resources, and a status
        // with no entry makes the !! throw before the chip is tinted.
        view.orderStatus.text = context.getString(OrderStatusRegistry.getStatusTextRes()[data.status]!!)
        ChipStyler.tintBackground(view.orderStatus, ResourcesCompat.getColor(context.resources, CommonUtils.orderStatusToRes(data.status!!), null))
        // action 1: driver or shopper button, action 0: the whole row
        view.driverButton.setOnClickListener {
            this.onClickListener.onShipmentAction(data, it, 1)
        }
        view.shopperButton.setOnClickListener {
            this.onClickListener.onShipmentAction(data, it, 1)
        }
        view.itemView.setOnClickListener {
            this.onClickListener.onShipmentAction(data, it, 0)
        }
        // Both branches set a filter, so a recycled row never keeps the previous shipment's tint:
        // mid_black when a driver phone exists, the not-selected colour otherwise.
        if (data.driver?.user_phone != null) {
            view.driverButton.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.mid_black
                ), PorterDuff.Mode.SRC_IN
            )
        } else {
            view.driverButton.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.state_not_selected_navigation
                ), PorterDuff.Mode.SRC_IN
            )
        }
        if (data.shopper?.user_phone != null) {
            view.shopperButton.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.mid_black
                ), PorterDuff.Mode.SRC_IN
            )
        } else {
            view.shopperButton.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.state_not_selected_navigation
                ), PorterDuff.Mode.SRC_IN
            )
        }

        // The label comes from resources and the value is wrapped in a fixed dark grey font tag;
        // when delivery_date is null, the ?. call yields null and string concatenation inserts the
        // text null.
        CommonUtils.setHtmlText(
            "${context.getString(R.string.delivery_date)} <font color='#404040'>" + data.delivery_date?.display() + "</font>",
            view.deliveryDate
        )
        // Start and end times are joined with a hyphen inside one font tag, and each null end is
        // printed as null in the same way.
        CommonUtils.setHtmlText(
            "${context.getString(R.string.delivery_time_colon)} <font color='#404040'>" + data.intervalStartTime?.display() + "-" + data.intervalEndTime?.display() + "</font>",
            view.deliveryTime
        )

    }

    /**
     * Same filling as the search row, minus the delivery date and time, which this layout does not
     * have.
     */
    private fun bindShipmentViewHolder(holder: RecyclerView.ViewHolder, data: ShipmentData) {
        val view = (holder as ShipmentViewHolder)
        val context = view.itemView.context
        view.shipmentCode.text = data.code

        if (data.client_name!!.isEmpty()) {
            view.clientName.text = data.client_phone
        } else {
            view.clientName.text = data.client_name
        }
        view.orderStatus.text = context.getString(OrderStatusRegistry.getStatusTextRes()[data.status]!!)
        ChipStyler.tintBackground(view.orderStatus, ResourcesCompat.getColor(context.resources, CommonUtils.orderStatusToRes(data.status!!), null))
        view.driverButton.setOnClickListener {
            this.onClickListener.onShipmentAction(data, it, 1)
        }
        view.shopperButton.setOnClickListener {
            this.onClickListener.onShipmentAction(data, it, 1)
        }
        view.itemView.setOnClickListener {
            this.onClickListener.onShipmentAction(data, it, 0)
        }
        if (data.driver?.user_phone != null) {
            view.driverButton.setColorFilter(ContextCompat.getColor(context,R.color.mid_black), PorterDuff.Mode.SRC_IN)
        } else {
            view.driverButton.setColorFilter(ContextCompat.getColor(context,R.color.state_not_selected_navigation), PorterDuff.Mode.SRC_IN)
        }
        if (data.shopper?.user_phone != null) {
            view.shopperButton.setColorFilter(ContextCompat.getColor(context,R.color.mid_black), PorterDuff.Mode.SRC_IN)
        } else {
            view.shopperButton.setColorFilter(ContextCompat.getColor(context,R.color.state_not_selected_navigation), PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Fills the selectable row, where the checkbox and background show whether the shipment can
     * still be picked.
     */
    private fun bindSkuQuantityViewHolder(holder: RecyclerView.ViewHolder, data: ShipmentData) {
        val view = (holder as SkuQuantityShipmentViewHolder)
        val context = view.itemView.context
        view.shipmentCode.text = data.code

        if (data.client_name!!.isEmpty()) {
            view.clientName.text = data.client_phone
        } else {
            view.clientName.text = data.client_name
        }

        view.orderStatus.text = context.getString(OrderStatusRegistry.getStatusTextRes()[data.status]!!)
        ChipStyler.tintBackground(view.orderStatus, ResourcesCompat.getColor(context.resources, CommonUtils.orderStatusToRes(data.status!!), null))

        CommonUtils.setHtmlText(
            "${context.getString(R.string.delivery_date)} <font color='#404040'>" + data.delivery_date?.display() + "</font>",
            view.deliveryDate
        )

        CommonUtils.setHtmlText(
            "${context.getString(R.string.delivery_time_colon)} <font color='#404040'>" + data.intervalStartTime?.display() + "-" + data.intervalEndTime?.display() + "</font>",
            view.deliveryTime
        )

        // is_Selected must not be null; the click handler here never changes it, it only reports
        // the position, so the checkbox changes only when the list data is updated and rebound.
        view.checkBox.isChecked = data.is_Selected!!
        // A null quantity prints as null here, but a tap on that row throws at quantity!!.
        view.skuQuantity.text = data.quantity.toString()
        view.itemView.setOnClickListener {
            // The comparisons are exact and case-sensitive, and a null status matches neither; for
            // example, a status other than those two with quantity 3 is reported, while quantity 0
            // or "delivered" shows the toast.
            if ( (data.status.equals("delivered") || data.status.equals("cancelled") ).not() && data.quantity!! > 0){
                // adapterPosition is read when the tap happens, so it follows moves made after
                // binding; it can be RecyclerView.NO_POSITION while a change is pending.
                onClickListener.onSkuItemSelected(data, view.adapterPosition)
            } else {
                val toast = Toast.makeText(
                    context,
                    R.string.shipment_cancelled_or_delivered,
                    Toast.LENGTH_SHORT
                )
                toast.show()
            }
        }
        // Delivered, cancelled or zero-quantity rows get the grey background and a hidden
        // checkbox; the else branch restores both, since the holder may be reused.
        if ((data.status.equals("delivered") || data.status.equals("cancelled"))
            || data.quantity == 0) {
            view.container.setBackgroundResource(R.drawable.grey_15dp_sold_rounded_shape)
            view.checkBox.visibility = View.GONE
        } else {
            view.container.setBackgroundResource(R.drawable.white_15dp_strok_rounded_shape)
            view.checkBox.visibility = View.VISIBLE
        }
    }

    /**
     * Finds the first entry equal to a ShipmentData built with only the id, so it matches only if
     * ShipmentData's equality lets that probe equal a full entry; on no match, indexOf gives -1
     * and nothing changes.
     */
    fun updateShipmentStatus(shipmentId: Int?, shipmentStatus: String?) {
        val index = shipmentsList.indexOf(ShipmentData(id = shipmentId))
        if (index != -1 && index < shipmentsList.size) {
            shipmentsList[index].status = shipmentStatus
            // Only this row is rebound, which re-runs its bind method with the new status for both
            // the text and the chip colour.
            this.notifyItemChanged(index)
        }
    }


    /**
     * The count reads the shared list directly; other changes made to that list show on screen
     * only after the adapter is notified of them.
     */
    override fun getItemCount(): Int {
        return shipmentsList.size
    }
}
