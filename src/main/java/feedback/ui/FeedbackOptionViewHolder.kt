/*
 * Binds one feedback option row. The title and selection state go to a radio control, the icon
 * loads with a placeholder, and a tap anywhere on the row reports a position to the callback.
 */
package feedback.ui

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ItemDayFeedbackOptionBinding
import app.bitmap.loadImage
import com.pelnero.datacore.data.model.melteTra.FeedbackOption
import com.pelnero.operation.R

class FeedbackOptionViewHolder(
    private val binding: ItemDayFeedbackOptionBinding,
    private val context: Context,
    private val onOptionClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: FeedbackOption, position: Int) {
        bindOption(model)
        bindClick(position)
    }

    private fun bindClick(position: Int) {
        // The position passed to bind is captured here, so a click reports that value; the next
        // bind replaces this listener.
        binding.root.setOnClickListener { onOptionClick(position) }
    }

    private fun bindOption(option: FeedbackOption) {
        binding.optionRadio.text = option.title
        binding.ivOptionImg.loadImage(option.icon, context, R.drawable.img_placeholder)
        // A null isSelected shows as unchecked.
        binding.optionRadio.isChecked = option.isSelected ?: false
    }
}
