/*
 * Bottom sheet that lists skip reasons for an order, lets the user pick one, and on submit asks
 * SkipOrderViewModel to skip, passing the resulting order id to onSkipped. onViewCreated reads the
 * order from arguments, builds the list and click handlers, observes the view model, disables
 * submit and starts loading reasons. Reasons flow through reasonsLiveData into mSkippingReasons
 * and the adapter, and a tap marks one reason selected and enables submit. dismissEvent and
 * finishEvent switch a loading state on and off, and idLiveData completes the flow with analytics,
 * the callback and a dismiss.
 */
package skipping

import app.analytics3.OrderAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseBottomSheetFragment
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.datacore.data.model.SkippingReason
import com.pelnero.operation.R
import app.binding2.SkipReasonsBottomSheetBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import skipreason.SkipReasonListener

class SkipReasonsBottomSheet(
    private val onSkipped: (Int?) -> Unit
) : BaseBottomSheetFragment<SkipReasonsBottomSheetBinding>() {

    /**
     * Becomes false only through the no-argument constructor, where onSkipped does nothing.
     */
    private var hasCallback = true

    // Used when the system re-creates the fragment; the callback cannot be restored then.
    constructor() : this({}) {
        hasCallback = false
    }

    companion object {
        /**
         * The order travels in arguments so it survives recreation, while the callback lives only
         * in the constructor property.
         */
        fun newInstance(
            orderDetails: OrderDetails?,
            onSkipped: (Int?) -> Unit
        ) = SkipReasonsBottomSheet(onSkipped).apply {
            arguments = Bundle().apply {
                // This key must match the one read back in onViewCreated.
                putParcelable("ORDER_DETAILS", orderDetails)
            }
        }
    }

    private lateinit var mAdapter: SkippingReasonsAdapter

    private var orderDetails: OrderDetails? = null


    override val bindingInflater:
            (LayoutInflater, ViewGroup?, Boolean) -> SkipReasonsBottomSheetBinding =
        SkipReasonsBottomSheetBinding::inflate

    /**
     * Assigned when reasonsLiveData first emits.
     */
    private lateinit var mSkippingReasons: ArrayList<SkippingReason>


    val viewModel: SkipOrderViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.TransparentBottomSheetDialogTheme
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated sheet has no real callback, so it closes at once instead of allowing a skip
        // that nothing would receive.
        if (!hasCallback) {
            dismiss()
            return
        }
        orderDetails =
            arguments?.getParcelable("ORDER_DETAILS")
        setup()
        setupClickListeners()
        observeViewModel()

        // Submit stays disabled until onReasonSelected runs.
        setSubmitEnabled(false)
        viewModel.loadSkippingReasons()
        // The order is given to the view model after loading has been started.
        viewModel.orderDetails = orderDetails
    }

    private fun setup() {

        setupRecycler()
    }

    private fun setupRecycler() {
        // Starts with an empty list; updateReasons fills it when the view model publishes reasons.
        mAdapter = SkippingReasonsAdapter(arrayListOf(), createReasonListener())
        binding.reasonsRecycler.adapter = mAdapter
        binding.reasonsRecycler.layoutManager = LinearLayoutManager(hostContext)
    }


    private fun setupClickListeners() {
        binding.skipButton.setOnClickListener(::onSubmitClick)
        binding.closeText.setOnClickListener(::onCancelClick)
    }

    private fun onSubmitClick(view: View) {

        requestSkip()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun observeViewModel() {

        viewModel.reasonsLiveData
            .observe(viewLifecycleOwner) {
                updateReasons(it)
            }

        viewModel.idLiveData
            .observe(viewLifecycleOwner) {
                completeSkip(it)
            }

        viewModel.dismissEvent
            .observe(viewLifecycleOwner) {
                // dismissEvent shows the progress bar, hides the list and disables submit.
                setLoading(true)

            }

        viewModel.finishEvent
            .observe(viewLifecycleOwner) {
                // finishEvent restores the list and enables submit again.
                setLoading(false)
            }
    }

    private fun createReasonListener()
            : SkipReasonListener {
        return object : SkipReasonListener {

            override fun onReasonSelected(
                skippingReason: SkippingReason
            ) {
                // Stored in the view model, and its title is read later for the analytics call in
                // completeSkip.
                viewModel.selectedReason =
                    skippingReason
                // All flags are cleared before the tapped reason is flagged, so only one reason
                // shows as selected.
                mSkippingReasons.forEach {
                    it.selected = false
                }

                val index =
                    mSkippingReasons.indexOf(skippingReason)

                mSkippingReasons[index].selected =
                    true

                // The same list is handed back so that the changed flags are redrawn.
                mAdapter.replaceData(mSkippingReasons)
                setSubmitEnabled(true)
            }
        }
    }

    private fun completeSkip(
        orderId: Int?
    ) {
        // Logs the order id from arguments and the chosen reason's title; either may be null.
        OrderAnalytics.skippedOrderSuccessfully(
            hostContext,
            orderDetails?.id,
            viewModel.selectedReason?.title
        )

        // The id comes from idLiveData and may be null.
        onSkipped(orderId)
        dismiss()
    }

    private fun updateReasons(
        newReasons: ArrayList<SkippingReason>
    ) {
        mSkippingReasons = newReasons
        mAdapter.replaceData(mSkippingReasons)
    }

    private fun requestSkip() {
        viewModel.onSkipClicked()
    }

    private fun setLoading(isLoading: Boolean) {
        binding.progressBar.visibility =
            if (isLoading) View.VISIBLE else View.GONE
        // The progress bar and the list are never visible together.
        binding.reasonsRecycler.visibility =
            if (isLoading) View.GONE else View.VISIBLE
        setSubmitEnabled(!isLoading)
    }

    private fun setSubmitEnabled(enabled: Boolean) {
        // Both flags are set, so a disabled button also ignores clicks.
        binding.skipButton.isEnabled = enabled
        binding.skipButton.isClickable = enabled
    }
}
