/*
 * A non-cancelable bottom sheet that loads follow-up feedback options for a chosen option, shows
 * them as wrapping tags beside a comment box, and sends the chosen tags and comment through
 * FeedbackOptionsViewModel. On view creation it asks the view model for options, subscribes to its
 * LiveData streams and wires the listeners. Tag toggles and comment edits update selectedTags and
 * the confirm button state. A confirm tap calls submitAdditionalFeedback, and the later submit
 * emission logs analytics, shows a completion dialog and closes the sheet. All three IDs come from
 * the arguments bundle, which newInstance must set before the sheet is shown.
 */
package valrilix

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.analytics3.AnalyticsTracker
import app.base2.BaseBottomSheetFragment
import app.bitmap.setGone
import app.bitmap.setVisible
import app.feedback.adapter.FeedbackTagAdapter
import app.shipment.model.LocalizedText
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.pelnero.datacore.data.model.melteTra.FeedbackTag
import com.pelnero.datacore.data.model.melteTra.OptionDetailsResponse
import com.pelnero.operation.R
import app.binding2.DialogDayFeedbackCommentBinding
import donedialog.DoneIndicationDialog
import meltetra.FeedbackOptionsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FeedbackDialog :
    BaseBottomSheetFragment<DialogDayFeedbackCommentBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogDayFeedbackCommentBinding =
        DialogDayFeedbackCommentBinding::inflate

    private val viewModel by viewModel<FeedbackOptionsViewModel>()

    // Track only the currently selected tags
    private var selectedTags = ArrayList<FeedbackTag>()

    /**
     * The style must be set here, before the dialog is created. Making the sheet non-cancelable
     * means the back press does not close it; only skip or a successful submit does.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
        isCancelable = false
    }

    /**
     * Dragging is turned off and the sheet is expanded, so it stays fully open until it is closed
     * in code.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBottomSheetBehavior()?.isDraggable = false
        expandBottomSheet()

        requestOptionDetails()
        observeViewModel()
        setupListeners()
    }

    /**
     * At least one selected tag or any typed text enables confirm. For example, no tags plus an
     * empty comment disables it, and typing a single character enables it again.
     */
    private fun updateSubmitEnabled() {
        binding.confirmButton.isEnabled =
            selectedTags.isNotEmpty() || binding.etFeedbackComment.text.isNotEmpty()
    }

    /**
     * This runs only after the view model's submit stream emits, not on the button tap itself. The
     * completion dialog goes on the parent fragment manager, so it stays after dismiss() removes
     * this sheet.
     */
    private fun submitFeedback() {
        val context = hostContext
        val selectedTexts = selectedTags.map { it.title.toString() }
        val comment = binding.etFeedbackComment.text.toString()
        AnalyticsTracker.trackFeedbackSubmitted(
            context,
            selectedTexts,
            comment
        )

        DoneIndicationDialog(
            3000L,
            LocalizedText(R.string.feedback_sent_success),
            null,
            onComplete = {}
        ).show(parentFragmentManager, null)
        dismiss()
    }

    /**
     * This is the adapter callback. It relies on the adapter having already flipped tag.isSelected
     * before calling.
     */
    private fun onTagSelectChange(tag: FeedbackTag) {
        if (tag.isSelected) {
            selectedTags.add(tag)
        } else {
            selectedTags.remove(tag)
        }
        updateSubmitEnabled()
    }

    private fun observeViewModel() {
        viewModel.dismissEvent.observe(viewLifecycleOwner) {
            showProgress()
        }
        viewModel.finishEvent.observe(viewLifecycleOwner) {
            dismissProgress()
        }
        // The skip button is revealed so the user can still leave a sheet that cannot be cancelled
        // after a failure.
        viewModel.errorEvent.observe(viewLifecycleOwner) { errorMessage ->
            binding.btnSkip.setVisible()
            val context = hostContext
            val resolved = errorMessage.resolve(context)
            Toast.makeText(requireActivity(), resolved, Toast.LENGTH_SHORT).show()
        }
        viewModel.observeSubmit().observe(viewLifecycleOwner) {
            submitFeedback()
        }
        viewModel.observeOptionDetails().observe(viewLifecycleOwner) { optionDetails ->
            bindOptions(optionDetails)
        }
    }

    /**
     * Null or empty tags hide the list and leave only the comment box. The adapter gets its own
     * ArrayList copy, and the Flexbox row-wrap layout flows the tags onto new lines as needed.
     */
    private fun bindOptions(optionDetails: OptionDetailsResponse) {
        binding.btnSkip.setVisible()
        binding.feedbackTitle.text = optionDetails.followUpQuestion
        binding.commentPrompt.text = optionDetails.commentPrompt
        val tags = optionDetails.tags
        if (tags.isNullOrEmpty()) {
            binding.rvTags.setGone()
        } else {
            binding.rvTags.adapter = FeedbackTagAdapter(ArrayList(tags), ::onTagSelectChange)
            binding.rvTags.layoutManager =
                FlexboxLayoutManager(hostContext, FlexDirection.ROW, FlexWrap.WRAP)
        }
    }

    private fun setupListeners() {
        binding.etFeedbackComment.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Update button whenever text changes
                    updateSubmitEnabled()
                }
            }
        )
        binding.confirmButton.setOnClickListener(::onSubmitClicked)
        binding.btnSkip.setOnClickListener(::onSkipClicked)

        // Setting this listener replaces the sheet's own outside-tap handler, so a tap outside
        // only records an analytics event.
        dialog
            ?.window
            ?.decorView
            ?.findViewById<View>(com.instabug.all.R.id.touch_outside)
            ?.setOnClickListener(::onOutsideTouched)
    }

    /**
     * Tag IDs are sent here, whereas submitFeedback logs tag titles.
     */
    private fun onSubmitClicked(view: View) {
        viewModel.submitAdditionalFeedback(
            entryId = entryId(),
            feedbackId = getFeedbackId(),
            tags = selectedTags.map { it.id },
            comment = binding.etFeedbackComment.text.toString()
        )
    }

    private fun onSkipClicked(view: View) {
        binding.btnSkip.setGone()
        dismiss()
    }

    private fun onOutsideTouched(view: View?) {
        AnalyticsTracker.trackOutsideTouched(hostContext)
    }

    private fun requestOptionDetails() {
        viewModel.loadFeedbackOptions(selectedOptionID())
    }

    /**
     * Bundle.getInt returns 0 when the key is absent or its value is null. So a null feedbackId
     * from newInstance reads back as 0, and these throws fire only when arguments itself is null.
     */
    private fun entryId() =
        arguments?.getInt("FEEDBACK_ENTRY_ID") ?: throw IllegalArgumentException()

    private fun getFeedbackId() =
        arguments?.getInt("FEEDBACK_ID") ?: throw IllegalArgumentException()

    private fun selectedOptionID() =
        arguments?.getInt("SELECTED_OPTION_ID") ?: throw IllegalArgumentException()

    companion object {
        // This is the only place these argument keys are written, so the sheet must be built here
        // for the getters above to find them.
        fun newInstance(selectedOptionId: Int, entryId: Int, feedbackId: Int?): FeedbackDialog {
            return FeedbackDialog().apply {
                arguments =
                    bundleOf(
                        "SELECTED_OPTION_ID" to selectedOptionId,
                        "FEEDBACK_ENTRY_ID" to entryId,
                        "FEEDBACK_ID" to feedbackId
                    )
            }
        }
    }
}
