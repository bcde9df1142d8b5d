/*
 * Binds each ChangeStatus to a row. The label comes from OrderStatusRegistry's text resource for
 * the status name, and the oval is tinted with the colour CommonUtils maps that name to. Taps go
 * to the listener with the row's position at click time. The adapter only reads the list it was
 * given, so whoever changes the selection must update the statuses and notify it.
 */
package shipment.delivery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ChangeStatusListItemBinding
import app.common.CommonUtils
import app.common.OrderStatusRegistry

/**
 * The statuses a shipment can be moved to; a tap reports the row's position. The selected row is
 * drawn in its status colour, the others dimmed.
 */
class ChangeStatusRecyclerAdapter(
    private val listener: OnChangeStatusClickListener,
    private val statuses: ArrayList<ChangeStatus>
) : RecyclerView.Adapter<ChangeStatusRecyclerAdapter.ViewHolder>() {

    interface OnChangeStatusClickListener {
        fun onChangeStatusSelected(position: Int, view: View)
    }

    class ViewHolder(val binding: ChangeStatusListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ChangeStatusListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val status = statuses[position]
        val context = holder.itemView.context
        /**
         * A status name with no registered text resource is shown as the raw name.
         */
        holder.binding.statusTxt.text = OrderStatusRegistry.statusTextRes[status.name]
            ?.let { context.getString(it) } ?: status.name
        val color = ResourcesCompat.getColor(context.resources, CommonUtils.orderStatusToRes(status.name), null)
        holder.binding.statusOvalImg.setColorFilter(color)
        /**
         * INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift when the
         * selection moves.
         */
        holder.binding.statusIconImg.visibility = if (status.isSelected) View.VISIBLE else View.INVISIBLE
        holder.binding.container.alpha = if (status.isSelected) 1f else 0.6f
        /**
         * Each bind replaces the click listener. The position is read when the tap happens because
         * the row may have moved since it was bound.
         */
        holder.binding.container.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            // NO_POSITION means the row was removed or is waiting for a layout pass, so the tap is
            // dropped.
            if (pos != RecyclerView.NO_POSITION) listener.onChangeStatusSelected(pos, it)
        }
    }

    override fun getItemCount(): Int = statuses.size
}
