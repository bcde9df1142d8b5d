/*
 * Renders one driver order as a list row. bind writes the customer name, order number and
 * collected cash total into the binding, then sets the status label and the row click callback.
 * bindTaskStatus maps the status string to a colour, a title and a start icon. Only "delivered"
 * and "cancelled" get a visible label; every other value hides it.
 */
package app.order.list

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.bitmap.setInvisible
import app.driverorder.model.DriverOrderResponse.DriverOrderData
import gs.ColorRes2
import gs.DrawableRes2
import gs.StringRes2
import js.OrderListItemBinding

class OrderViewHolder(
    private val mContext: Context,
    private val binding: OrderListItemBinding,
    private var onItemClicked: (order: DriverOrderData) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(orderData: DriverOrderData) {
        // A null customer info and a null or empty name both fall back to the unknown-customer
        // string.
        binding.tvCustomerName.text =
            if (orderData.getCustomerInfo()?.name.isNullOrEmpty()) mContext.getString(StringRes2.UNKNOWN_CUSTOMER)
            else orderData.getCustomerInfo()?.name

        binding.tvOrderId.text = mContext.getString(StringRes2.ORDER_ID, "${orderData.getNumId()}")
        binding.tvTotal.text = mContext.getString(
            StringRes2.TOTAL_AMOUNT,
            "${orderData.getTotalCollectedCash()}",
            orderData.getCurrencyName()
        )

        bindTaskStatus(orderData)
        // The listener is reset on each bind, so a recycled holder reports the order it currently
        // shows, not an earlier one.
        binding.root.setOnClickListener { onItemClicked.invoke(orderData) }
    }

    private fun bindTaskStatus(currentOrder: DriverOrderData) {
        val status: Int?
        val title: String?
        val icon: Int?

        when (currentOrder.getStatus()) {
            "delivered" -> {
                status = ColorRes2.DELIVERED
                title = mContext.getString(StringRes2.DELIVERED)
                icon = DrawableRes2.DELIVERED
            }
            "cancelled" -> {
                status = ColorRes2.CANCELLED
                title = mContext.getString(StringRes2.CANCELLED)
                icon = DrawableRes2.CANCELLED
            }
            else -> {
                status = null
                title = null
                icon = null
            }
        }

        // title is not checked, because the branches set it exactly when status and icon are set.
        if (status != null && icon != null) {
            // status holds a colour resource id, which is turned into a colour int against
            // mContext.
            binding.tvTaskStatus.setTextColor(ContextCompat.getColor(mContext, status))
            // The icon goes in the start slot, with no top, end or bottom drawable.
            binding.tvTaskStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
            binding.tvTaskStatus.text = title
            binding.tvTaskStatus.visibility = View.VISIBLE
        } else {
            // Reached for any status other than the two above, including a null status.
            binding.tvTaskStatus.setInvisible()
        }
    }
}
