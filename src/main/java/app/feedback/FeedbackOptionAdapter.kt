/*
 * Shows one order's feedback answers and keeps exactly one of them selected. A tap passes from the
 * view holder to the private two-argument onAnswerClicked. That method updates the isSelected
 * flags on the shared answers list, redraws the rows and then reports the chosen option through
 * the constructor callback.
 */
package app.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import app.base2.DataListAdapter
import app.binding2.ItemOrderFeedbackAnswerBinding
import app.feedback.ui.FeedbackOptionViewHolder
import com.pelnero.datacore.data.model.melteTra.FeedbackOption

@StabilityInferred(parameters = 0)
class FeedbackOptionAdapter(
    private val answers: ArrayList<FeedbackOption>,
    private val onAnswerClicked: (FeedbackOption) -> Unit
) : DataListAdapter<FeedbackOptionViewHolder, FeedbackOption>(answers) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackOptionViewHolder {
        val itemBinding = ItemOrderFeedbackAnswerBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // Holders call the private overload, not the constructor lambda, so the selection state is
        // updated before the caller is notified.
        return FeedbackOptionViewHolder(itemBinding, parent.context) { question, position ->
            onAnswerClicked(question, position)
        }
    }


    override fun onBindViewHolder(holder: FeedbackOptionViewHolder, position: Int) {
        holder.bind(answers[position], position)
    }


    override fun getItemCount() = answers.size

    /**
     * Tapping an option that is already selected does nothing, and a null isSelected counts as
     * unselected. Example: with three answers and the second selected, tapping the third clears
     * all three, selects the third and rebinds rows 0 to 2. The position argument is not used.
     */
    private fun onAnswerClicked(option: FeedbackOption, position: Int) {
        if (option.isSelected == true) return
        answers.forEach { it.isSelected = false }
        option.isSelected = true
        notifyItemRangeChanged(0, answers.size)
        onAnswerClicked(option)
    }
}
