/*
 * Shows a bottom sheet that cannot be cancelled or dragged, lists feedback choices for the date
 * given to newInstance, and submits the one the user picks. onViewCreated asks the view model to
 * load options and record the date, then observes it. Feedback details fill the list, a
 * selected-choice event opens FeedbackDialog and closes this sheet, and the other events drive the
 * progress indicator and error toasts. selectedOption carries the adapter's tap through to the
 * confirm button and showCommentDialog.
 */
package valrilix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import app.analytics3.AnalyticsTracker
import app.base2.BaseBottomSheetFragment
import app.bitmap.setGone
import app.bitmap.setVisible
import app.feedback.adapter.FeedbackOptionAdapter
import com.pelnero.datacore.data.model.melteTra.FeedbackDetailsResponse
import com.pelnero.datacore.data.model.melteTra.FeedbackOption
import com.pelnero.operation.R
import app.binding2.DialogDayFeedbackOptionsBinding
import meltetra.FeedbackViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FeedbackOptionsDialog : BaseBottomSheetFragment<DialogDayFeedbackOptionsBinding>() {

    companion object {
        /**
         * getDate throws IllegalArgumentException when "DATE" is missing, so the sheet must be
         * built here.
         */
        fun newInstance(date: String): FeedbackOptionsDialog {
            return FeedbackOptionsDialog().apply {
                arguments = bundleOf(
                    "DATE" to date
                )
            }
        }
    }

    private val viewModel: FeedbackViewModel by viewModel()
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogDayFeedbackOptionsBinding =
        DialogDayFeedbackOptionsBinding::inflate

    /**
     * Stays null until an option is tapped, and confirm and showCommentDialog both do nothing
     * while it is null.
     */
    private var selectedOption: FeedbackOption? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.TransparentBottomSheetDialogTheme
        )
        // Back presses and outside taps cannot close the sheet, so only the dismiss calls in this
        // class do.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBottomSheetBehavior()?.apply {
            isDraggable = false
        }
        AnalyticsTracker.trackView(hostContext)
        loadOptions()
        expandBottomSheet()
        observeViewModel()
        setListeners()
    }

    private fun loadOptions() {
        viewModel.loadFeedbackOptions()
        viewModel.saveFeedbackDate(getDate())
    }

    // Orders options by descending score.
    private inner class OptionScoreComparator : Comparator<FeedbackOption> {
        override fun compare(
            o1: FeedbackOption,
            o2: FeedbackOption
        ): Int {
            // The arguments are swapped, so higher scores come first and null scores sort last;
            // for example, scores 1, null and 5 become 5, 1, null.
            return compareValues(o2.score, o1.score)
        }
    }

    private fun applySelectedOption(option: FeedbackOption) {
        selectedOption = option
        binding.confirmButton.isEnabled = true
    }

    private fun showCommentDialog(rating: Int) {
        // The rating comes from the selected-choice event, not from option.score.
        selectedOption?.let { option ->
            FeedbackDialog.newInstance(option.id, rating, viewModel.feedbackId)
                .show(parentFragmentManager, null)
            dismiss()
        }
    }

    private fun setListeners() {
        binding.confirmButton.setOnClickListener {

            selectedOption?.let { option ->
                AnalyticsTracker.track(
                    context = hostContext,
                    eventName = option.title,
                    eventType = AnalyticsTracker.DayRateType.fromScore(option.score ?: 0)
                )
                viewModel.submitFeedback2(option.id, getDate())
            }
        }
        // Tapping outside the sheet only records the dismissal; the dialog is not cancelable.
        dialog?.window?.decorView?.findViewById<View>(com.instabug.all.R.id.touch_outside)
            ?.setOnClickListener {
                AnalyticsTracker.trackDismiss(hostContext)
            }
        binding.btnSkip.setOnClickListener {
            binding.btnSkip.setGone()
            dismiss()
        }
    }

    private fun showFeedbackDetails(feedbackDetails: FeedbackDetailsResponse) {
        // With no questions there is nothing to rate, so the sheet closes at once.
        if (feedbackDetails.questions.isEmpty()) {
            dismiss()
            return
        }
        binding.btnSkip.setVisible()
        binding.feedbackTitle.text = feedbackDetails.title
        binding.subtitle.text = feedbackDetails.subtitle
        // Only the first question's choices are listed; scores 3, 5 and 1 display as 5, 3, 1.
        val options = ArrayList(feedbackDetails.questions[0].choices.sortedWith(OptionScoreComparator()))
        val adapter = FeedbackOptionAdapter(options, ::applySelectedOption)
        binding.optionsList.adapter = adapter
    }

    private fun observeViewModel() {
        with(viewModel) {
            dismissEvent.observe(viewLifecycleOwner) {
                // dismissEvent starts the progress indicator, and finishEvent below stops it.
                showProgress()
            }
            finishEvent.observe(viewLifecycleOwner) {
                dismissProgress()
            }
            errorEvent.observe(viewLifecycleOwner) {
                // Showing skip again gives the user a way out of the sheet after a failure. The
                // toast falls back to something_went_wrong when resolve returns null.
                binding.btnSkip.setVisible()
                Toast.makeText(
                    requireActivity(),
                    it.resolve(hostContext) ?: getString(R.string.something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()
            }
            observeFeedbackDetails().observe(viewLifecycleOwner) {
                showFeedbackDetails(it)
            }
            observeSelectedChoice().observe(viewLifecycleOwner) {
                showCommentDialog(it)
            }
        }
    }

    private fun getDate() = arguments?.getString("DATE") ?: throw IllegalArgumentException()

}
