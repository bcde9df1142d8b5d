/*
 * Holds the TextViews of one order row, taken from OrderListItemBinding once when the holder is
 * created. OrderAdapter then fills each row through these fields without looking the views up
 * again on every bind.
 */
package app.order4

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding2.OrderListItemBinding

class OrderViewHolder(binding: OrderListItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    val orderId: TextView = binding.orderIdTxt
    val clientName: TextView = binding.tvClientName
    val grandTotal: TextView = binding.grandTotalTxt
    val remainCash: TextView = binding.remainCashTxt
    val shipmentsCount: TextView = binding.shipmentsCountTxt
    val deliveredShipmentsCount: TextView = binding.deliveredShipmentsCountTxt
    val cancelledShipmentsCount: TextView = binding.cancelledShipmentsCountTxt
    val orderStatus: TextView = binding.orderStatusTxt
}
