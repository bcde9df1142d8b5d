/*
 * Bottom-sheet dialog that loads the feedback questions for an order and date, lets the user
 * answer them and add a comment, and submits everything through FeedbackViewModel.
 * Factory.newInstance puts the order id and date into the arguments, and onViewCreated reads them
 * to start the fetch before wiring observers and listeners. Results come back as LiveData: details
 * rebuild the question list, and the can-submit flag and the comment watcher both drive the
 * confirm button. A submit event dismisses the sheet, and a retry event slides the notes panel in
 * over the questions. Dismissal ends by calling the caller's onDismiss callback.
 */
package app.ui.feedback

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.base2.BaseBottomSheetFragment
import extensions.gone
import extensions.visible
import app.feedback.FeedbackQuestionAdapter
import app.feedback.viewmodel.FeedbackViewModel
import app.time4.DateOnly
import com.pelnero.datacore.data.model.melteTra.FeedbackDetailsResponse
import com.pelnero.operation.R
import app.binding2.DialogOrderFeedbackBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class FeedbackDialog(
    private val onDismiss: () -> Unit
) : BaseBottomSheetFragment<DialogOrderFeedbackBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogOrderFeedbackBinding =
        DialogOrderFeedbackBinding::inflate

    private val viewModel: FeedbackViewModel by viewModel()

    /**
     * A missing key or a null date yields null.
     */
    private fun getDateArgument() = arguments?.getSerializable(DATE_ARG) as DateOnly?
    private fun getOrderIdArgument() = arguments?.getInt(ORDER_ID_ARG)
    private fun getFeedbackViewModel() = viewModel

    private fun setSubmitButtonEnabled(isEnabled: Boolean) {
        binding.confirmButton.isEnabled = isEnabled
    }

    private fun animateIn() {
        // The multiplier flips the slide for right-to-left layouts. With a 1000 px container in
        // LTR, the notes start at +1000 and move to 0 while the questions move to -1000. In RTL
        // the signs swap.
        val direction = if (hostContext.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) -1 else 1
        // This relies on contentContainer already being measured; a width of 0 gives both moves
        // zero distance.
        binding.clNotes.translationX = binding.contentContainer.measuredWidth.toFloat() * direction

        binding.clNotes.animate()
            .withStartAction { binding.clNotes.visible() }
            .setDuration(600)
            .translationX(0F)
            .start()

        binding.scrollQuestionsContainer.animate()
            .setDuration(600)
            .translationX(-1F * binding.contentContainer.measuredWidth * direction)
            .withEndAction { binding.scrollQuestionsContainer.gone() }
            .start()
    }

    private fun observeViewModel() {
        // The emitted values are ignored. These two events only show and hide the progress
        // indicator.
        viewModel.dismissEvent.observe(viewLifecycleOwner) { isDismissed ->
            showProgress()
        }
        viewModel.finishEvent.observe(viewLifecycleOwner) { isFinished ->
            dismissProgress()
        }

        viewModel.errorEvent.observe(viewLifecycleOwner) { event ->
            Toast.makeText(
                requireActivity(),
                event.resolve(hostContext) ?: getString(R.string.something_went_wrong),
                Toast.LENGTH_SHORT
            ).show()
        }

        viewModel.getDetailsLiveData().observe(viewLifecycleOwner) { bindFeedback(it) }
        // This shares the confirm button with the comment watcher in setupListeners, so whichever
        // fires last decides its state.
        viewModel.getCanSubmitLiveData().observe(viewLifecycleOwner) {
            setSubmitButtonEnabled(it)
        }
        viewModel.getSubmitEventLiveData().observe(viewLifecycleOwner) {
            dismiss()
        }
        viewModel.messageResIdEvent.observe(viewLifecycleOwner) { textResId ->
            Toast.makeText(requireActivity(), textResId, Toast.LENGTH_SHORT).show()
        }
        viewModel.toastEvent.observe(viewLifecycleOwner) { text ->
            Toast.makeText(requireActivity(), text, Toast.LENGTH_SHORT).show()
        }
        viewModel.getRetryLiveData().observe(viewLifecycleOwner) {
            revealQuestions()
        }
    }

    private fun bindFeedback(response: FeedbackDetailsResponse) {
        binding.titleText.text = response.title
        binding.subtitleText.text = response.subtitle
        // A new adapter is built for each details emission. An answer click reports its question
        // index and data to the view model.
        binding.feedbackQuestionsList.adapter = FeedbackQuestionAdapter(response.questions) { index, data ->
            viewModel.selectAnswer(index, data)
        }
    }

    private fun setupListeners() {
        binding.tvSkipFeedback.setOnClickListener {
            dismiss()
        }
        binding.confirmButton.setOnClickListener {
            // Sends the order id argument with the current comment text.
            getFeedbackViewModel().submit(getOrderIdArgument(), binding.etFeedbackComment.text.toString())
        }

        binding.etFeedbackComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Any non-empty comment enables submit, even after the view model has reported
                // false.
                setSubmitButtonEnabled(binding.etFeedbackComment.text.isNotEmpty())
            }
        })
    }

    private fun revealQuestions() {
        // The guard stops a repeated retry event from replaying the slide, because clNotes becomes
        // visible as soon as the animation starts.
        if (binding.clNotes.visibility != View.VISIBLE) {
            // Submit stays off until the comment watcher or the can-submit value enables it again.
            setSubmitButtonEnabled(false)
            animateIn()
            binding.tvSkipFeedback.gone()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
        // Back presses and outside taps do not close the sheet, and dragging is disabled in
        // onViewCreated, so dismiss() calls are how it closes.
        isCancelable = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The caller's callback runs after the base dismissal handling.
        onDismiss.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBottomSheetBehavior()?.apply {
            isDraggable = false
        }

        // The fetch starts before the observers attach. LiveData hands a new observer its latest
        // value, so a result it already holds is still bound.
        viewModel.fetchFeedback(getOrderIdArgument(), getDateArgument())
        expandBottomSheet()
        observeViewModel()
        setupListeners()
    }

    companion object Factory {
        private const val DATE_ARG = "DATE"
        private const val ORDER_ID_ARG = "ORDER_ID"
        fun newInstance(
            orderId: Int?,
            date: DateOnly?,
            onDismiss: () -> Unit
        ): FeedbackDialog {
            // The callback is passed through the constructor, while the id and date go into the
            // arguments bundle.
            return FeedbackDialog(onDismiss).apply {
                arguments = bundleOf(
                    ORDER_ID_ARG to orderId,
                    DATE_ARG to date
                )
            }
        }
    }
}
