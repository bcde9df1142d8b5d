/*
 * Renders a feedback question with its icon and a nested list of its answer choices. When an
 * answer is tapped, it forwards the answer and the question's id to the owner's callback. Each
 * bind gives the inner RecyclerView a new option adapter built from the current question.
 */
package app.feedback.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding2.ItemOrderFeedbackQuestionBinding
import app.bitmap.loadImageDefault
import app.feedback.FeedbackOptionAdapter
import com.pelnero.datacore.data.model.melteTra.FeedbackOption
import com.pelnero.datacore.data.model.orderFeedback.FeedbackQuestion

class FeedbackQuestionViewHolder(
    private val binding: ItemOrderFeedbackQuestionBinding,
    val onAnswerClicked: (questionId: Int, answer: FeedbackOption) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(model: FeedbackQuestion) {
        bindQuestion(model)
    }

    private fun bindQuestion(question: FeedbackQuestion) {
        binding.apply {
            tvQuestionText.text = question.title
            ivQuestionIcon.loadImageDefault(question.icon, root.context)
            rvAnswers.adapter = FeedbackOptionAdapter(question.choices, AnswerClickHandler(question))
        }
    }

    /**
     * Turns the one-argument option callback into the two-argument onAnswerClicked by keeping the
     * question this handler was made for.
     */
    private inner class AnswerClickHandler(
        private val question: FeedbackQuestion
    ) : (FeedbackOption) -> Unit {
        override fun invoke(option: FeedbackOption) {
            onAnswerClicked(question.id, option)
        }
    }
}
