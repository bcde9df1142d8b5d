/*
 * Renders one feedback answer option as a list row and reports taps through the supplied callback
 * with the option and its position. bind has to run on every reuse of the holder, because it
 * redraws the row and also replaces the click listener.
 */
package app.feedback.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ItemOrderFeedbackAnswerBinding
import app.bitmap.loadImageDefault
import com.pelnero.datacore.data.model.melteTra.FeedbackOption
import com.pelnero.operation.R

class FeedbackOptionViewHolder(
    private val binding: ItemOrderFeedbackAnswerBinding,
    private val context: Context,
    private val onOptionClick: (FeedbackOption, Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(model: FeedbackOption, position: Int) {
        bindOption(model)
        setClickListener(model, position)
    }

    private fun bindOption(option: FeedbackOption) {
        binding.apply {
            answerText.text = option.title
            ivAnswerIcon.loadImageDefault(option.icon, context)
            container.isEnabled = option.isSelected ?: false
            // Elvis binds tighter than >=, so a null score counts as 0. A null or 0 score gets the
            // positive background, and a score of -2 gets the negative one.
            if (option.score ?: 0 >= 0) container.setBackgroundResource(R.drawable.bg_positive_answer)
            else container.setBackgroundResource(R.drawable.bg_negative_answer)

            // Only an explicit false dims the row. A null isSelected keeps full opacity, even
            // though the container was disabled above.
            if (option.isSelected == false) container.alpha = .5f
            else container.alpha = 1f
        }
    }

    private fun onItemClick(model: FeedbackOption, pos: Int, v: View?) {
        onOptionClick(model, pos)
    }

    private fun setClickListener(model: FeedbackOption, pos: Int) {
        // The lambda captures pos at bind time, so a click reports that position rather than the
        // holder's current one.
        binding.root.setOnClickListener { v ->
            onItemClick(model, pos, v)
        }
    }
}
