/*
 * Lists feedback questions with one view holder per question. Each holder gets the question at its
 * position in the list that is also handed to DataListAdapter. Answer taps are not handled here:
 * the same (Int, FeedbackOption) callback is passed unchanged to every holder, and this adapter
 * keeps no selection state of its own.
 */
package app.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import app.base2.DataListAdapter
import app.binding2.ItemOrderFeedbackQuestionBinding
import app.feedback.ui.FeedbackQuestionViewHolder
import com.pelnero.datacore.data.model.melteTra.FeedbackOption
import com.pelnero.datacore.data.model.orderFeedback.FeedbackQuestion

@StabilityInferred(parameters = 0)
class FeedbackQuestionAdapter(
    private val questions: ArrayList<FeedbackQuestion>,
    private val onAnswerClicked: (Int, FeedbackOption) -> Unit
) : DataListAdapter<FeedbackQuestionViewHolder, FeedbackQuestion>(questions) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackQuestionViewHolder {
        val itemBinding = ItemOrderFeedbackQuestionBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // All holders share this one callback instance.
        return FeedbackQuestionViewHolder(itemBinding, onAnswerClicked)
    }


    override fun onBindViewHolder(holder: FeedbackQuestionViewHolder, position: Int) {
        holder.bind(questions[position])
    }


    override fun getItemCount() = questions.size
}
