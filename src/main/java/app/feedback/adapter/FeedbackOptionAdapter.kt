/*
 * Adapter for a single-choice list of feedback options: when a view holder reports a click by
 * position, every option's flag is cleared, the clicked one is marked, it is handed to the
 * caller's callback and the whole list is redrawn.
 */
package app.feedback.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.DataListAdapter
import app.binding2.ItemDayFeedbackOptionBinding
import com.pelnero.datacore.data.model.melteTra.FeedbackOption
import feedback.ui.FeedbackOptionViewHolder

class FeedbackOptionAdapter(
    private val list: ArrayList<FeedbackOption>,
    private val onOptionSelected: (FeedbackOption) -> Unit,
) : DataListAdapter<FeedbackOptionViewHolder, FeedbackOption>(list) {

    private fun clearSelection() {
        list.forEach { it.isSelected = false }
    }

    private fun onSelectedOption(position: Int) {
        clearSelection()
        list[position].isSelected = true
        onOptionSelected(list[position])
        // All rows are redrawn because the previously selected option may sit anywhere in the list
        // and must now show as cleared.
        notifyItemRangeChanged(0, list.size)
    }

    override fun onBindViewHolder(holder: FeedbackOptionViewHolder, position: Int) {
        val item = list[position]
        holder.bind(item, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FeedbackOptionViewHolder {
        val binding = ItemDayFeedbackOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val context = parent.context
        return FeedbackOptionViewHolder(binding, context, ::onSelectedOption)
    }

    override fun getItemCount(): Int = list.size
}
