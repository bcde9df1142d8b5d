/*
 * Feeds a list of driver orders into a RecyclerView. onCreateViewHolder inflates one row binding
 * per holder and hands it the click callback. onBindViewHolder fills that holder with the order at
 * the given position.
 */
package app.order.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.DataListAdapter
import app.driverorder.model.DriverOrderResponse.DriverOrderData
import js.OrderListItemBinding

class OrderListAdapter(
    private val mContext: Context,
    private var onItemClicked: (order: DriverOrderData) -> Unit,
    private val ordersList: ArrayList<DriverOrderData>
) : DataListAdapter<OrderViewHolder, DriverOrderData>(ordersList) {

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        holder.bind(ordersList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val view = OrderListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder gets the adapter's own mContext rather than parent.context, so the row's
        // strings resolve against mContext.
        return OrderViewHolder(mContext, view, onItemClicked)
    }

    /**
     * Both the count and the binding read ordersList, the same list passed to the base class.
     */
    override fun getItemCount(): Int = ordersList.size
}
