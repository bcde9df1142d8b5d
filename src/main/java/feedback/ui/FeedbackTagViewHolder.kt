/*
 * Binds one feedback tag row to a checkbox that shows the tag's title and selection, and reports
 * the bound position when the row is tapped.
 */
package feedback.ui

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ItemDayFeedbackTagBinding
import com.pelnero.datacore.data.model.melteTra.FeedbackTag

class FeedbackTagViewHolder(
    private val binding: ItemDayFeedbackTagBinding,
    private val context: Context,
    private val onTagClicked: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: FeedbackTag, position: Int) {
        bindTag(model)
        bindClick(position)
    }

    private fun bindClick(position: Int) {
        // The captured position is the one from the latest bind, since each bind replaces this
        // listener.
        binding.root.setOnClickListener { onTagClicked(position) }
    }

    private fun bindTag(tag: FeedbackTag) {
        binding.checkBox.isChecked = tag.isSelected
        binding.checkBox.text = tag.title
    }
}
