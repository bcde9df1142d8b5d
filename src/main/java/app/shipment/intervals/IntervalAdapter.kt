/*
 * Shows shipment intervals as selectable cards in a RecyclerView, with the first entry labelled as
 * "all" and the others as start-end ranges, each with its count. Binding colours the card at
 * selectedPosition, and a click moves the selection, reports the index to the listener and redraws
 * every row. One event-bus subscription, opened on bind and disposed on detach, sets
 * selectionLocked to block clicks while intervals are disabled. Context is captured in
 * onCreateViewHolder, which must run before any bind.
 */
package app.shipment.intervals

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.IntervalListItemBinding
import app.events.EventBus
import app.events.IntervalDisableState
import com.pelnero.datacore.data.model.ShipmentInterval
import com.pelnero.operation.R
import io.reactivex.disposables.Disposable

@StabilityInferred(parameters = 0)
class IntervalAdapter(
    var listener: OnIntervalClickListener,
    val intervals: ArrayList<ShipmentInterval>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Index of the highlighted row; starts at 0, the "all" entry.
     */
    var selectedPosition = 0
    lateinit var context: Context
    var selectionLocked = false
    /**
     * One subscription shared by all rows, recreated on bind only when it was never set or has
     * been disposed.
     */
    lateinit var disposable: Disposable

    override fun getItemViewType(position: Int): Int {
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns IntervalViewHolder, so this cast holds.
        val viewHolder: IntervalViewHolder = holder as IntervalViewHolder
        val interval = intervals[position]
        // The first entry stands for all intervals
        if (position == 0) {
            viewHolder.countView.text = interval.count.toString()
            viewHolder.intervalText.setText(R.string.all)
        } else {
            viewHolder.countView.text = interval.count.toString()
            val start = interval.intervalStartTime?.display()
            val end = interval.intervalEndTime?.display()
            viewHolder.intervalText.text = "$start-$end"
        }
        if (position == selectedPosition) {
            viewHolder.intervalText.setTextColor(ContextCompat.getColor(context, R.color.white))
            viewHolder.card.setCardBackgroundColor(
                ContextCompat.getColor(
                    context, R.color.blue_purple_two
                )
            )
        } else {
            viewHolder.intervalText.setTextColor(ContextCompat.getColor(context, R.color.greyish_brown_two))
            viewHolder.card.setCardBackgroundColor(
                ContextCompat.getColor(
                    context, R.color.white_thirteen
                )
            )
        }
        // Selection changes are blocked while the intervals are disabled
        if (!::disposable.isInitialized || disposable.isDisposed) {
            disposable = EventBus.eventsOfType(IntervalDisableState::class.java).subscribe(
                { action: IntervalDisableState -> selectionLocked = action.isDisabled() }
            )
        }
        // The lambda keeps the bound position, e.g. with row 0 selected, tapping row 2 sets
        // selectedPosition to 2, passes 2 to the listener and rebinds all rows so row 0 loses its
        // highlight; taps on the current row are ignored.
        viewHolder.itemView.setOnClickListener { _: View ->
            if (!selectionLocked && position != selectedPosition) {
                selectedPosition = position
                listener.onIntervalSelected(position)
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Kept for the colour lookups in onBindViewHolder; being lateinit, reading it before any
        // holder is created would throw.
        context = parent.context
        return IntervalViewHolder(
            IntervalListItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return intervals.size
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // After reattaching, the isDisposed check in onBindViewHolder subscribes again.
        if (::disposable.isInitialized) disposable.dispose()
    }

    /**
     * The index counts the "all" entry as 0.
     */
    interface OnIntervalClickListener {
        fun onIntervalSelected(index: Int)
    }

    class IntervalViewHolder(binding: IntervalListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val countView: AppCompatTextView = binding.intervalCountText
        val card: CardView = binding.intervalCard
        val intervalText: TextView = binding.intervalText
    }
}
