/*
 * Adapter for a multi-select list of feedback tags: each click a view holder reports by position
 * flips that tag's selected flag, passes the tag to the caller's callback and redraws that row.
 */
package app.feedback.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.DataListAdapter
import app.binding2.ItemDayFeedbackTagBinding
import com.pelnero.datacore.data.model.melteTra.FeedbackTag
import feedback.ui.FeedbackTagViewHolder

class FeedbackTagAdapter(
    private val list: ArrayList<FeedbackTag>,
    private val onTagSelectChange: (FeedbackTag) -> Unit,
) : DataListAdapter<FeedbackTagViewHolder, FeedbackTag>(list) {

    private fun onTagClicked(position: Int) {
        val tag = list[position]
        tag.isSelected = !tag.isSelected
        onTagSelectChange(tag)
        // Only this row is redrawn, since toggling one tag leaves every other tag's state
        // untouched.
        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: FeedbackTagViewHolder, position: Int) {
        val item = list[position]
        holder.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackTagViewHolder {
        val binding = ItemDayFeedbackTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FeedbackTagViewHolder(binding, parent.context, ::onTagClicked)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
