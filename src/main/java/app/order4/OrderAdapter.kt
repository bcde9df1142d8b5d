/*
 * Shows orders in a RecyclerView with one OrderViewHolder per row. Each row is filled from the
 * OrderData at its position, and row taps go to the OnOrderClickListener passed in. The list is
 * held by reference, so its current size drives getItemCount. The UserRole given at construction
 * picks which status wording is shown.
 */
package app.order4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.OrderListItemBinding
import app.common.CommonUtils
import app.common.OrderStatusRegistry
import app.common.OrderStatusUtils
import app.styling.ChipStyler
import com.pelnero.datacore.data.model.OrderData
import com.pelnero.datacore.data.model.UserRole

class OrderAdapter(
    private var onClickListener: OnOrderClickListener,
    private val ordersList: ArrayList<OrderData>,
    private val userRole: UserRole
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * There is only one row type, so viewType is ignored. attachToParent is false because
     * RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = OrderListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val order = ordersList[position]
        bindOrder(holder, order)
    }
    private fun bindOrder(holder: RecyclerView.ViewHolder, order: OrderData) {
        // The cast holds because onCreateViewHolder creates only OrderViewHolder instances.
        val viewHolder = holder as OrderViewHolder
        val context = holder.itemView.context
        viewHolder.orderId.text = order.id.toString()
        // An empty client name falls back to the client's phone number.
        if (order.client_name.isEmpty()) viewHolder.clientName.text = order.client_user_phone
        else viewHolder.clientName.text = order.client_name
        // Drivers get their status string from getStatusIcons() and other roles from
        // getStatusTextRes(). Both are keyed by current_status, and !! throws if the status has no
        // entry.
        if (userRole.isDriver)
            viewHolder.orderStatus.text = context.getString(OrderStatusUtils.getStatusIcons()[order.current_status]!!)
        else
            viewHolder.orderStatus.text = context.getString(OrderStatusRegistry.getStatusTextRes()[order.current_status]!!)


        // The status colour comes from getStatusIconRes for the same status, whatever the role.
        ChipStyler.applyTextColor(
            viewHolder.orderStatus,
            ResourcesCompat.getColor(
                context.resources, OrderStatusUtils.getStatusIconRes(order.current_status), null
            )
        )

        CommonUtils.apply {
            // Prices are formatted first and then set as HTML text, so any markup in formatPrice's
            // result is rendered.
            setHtmlText(formatPrice(order.total_grand_total, context).toString(), viewHolder.grandTotal)
            setHtmlText(formatPrice(order.total_remaining, context).toString(), viewHolder.remainCash)
        }


        viewHolder.shipmentsCount.text = order.total_shipments.toString()
        viewHolder.deliveredShipmentsCount.text = order.total_delivered_shipments.toString()
        viewHolder.cancelledShipmentsCount.text = order.total_cancelled_shipments.toString()
        // The listener receives the row's OrderData and the tapped view, with 0 as the position
        // argument.
        viewHolder.itemView.setOnClickListener { onClickListener.onOrderClick(order, it, 0) }
    }

    override fun getItemCount(): Int {
        return ordersList.size
    }

    interface OnOrderClickListener {
        fun onOrderClick(orderData: OrderData, view: View, position: Int)
    }

    companion object
}
