/*
 * Runs the screen for delivering an order that is already fully paid. It shows an HTML title,
 * enables the slide button and sets up listeners before it starts collecting events. A swipe sends
 * the confirmation to the fragment's own view model. The results that view model emits either
 * close the hosting activity or hand completion details to the activity-scoped view model.
 */
package deliverorder.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.base2.BaseViewModelFragment
import app.common.CommonUtils
import databinding.FragmentDeliverFullyPaidOrderBinding
import deliverorder.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.pelnelin.model.PaymentType
import app.order.state.BulkChangeResult
import deliver.order.viewmodel.DeliverFullyPaidOrderViewModel
import deliver.order.viewmodel.DeliverOrderViewModel

internal class DeliverFullyPaidOrderFragment :
    BaseViewModelFragment<DeliverFullyPaidOrderViewModel, FragmentDeliverFullyPaidOrderBinding>() {

    override val viewModel: DeliverFullyPaidOrderViewModel by viewModel<DeliverFullyPaidOrderViewModel>()

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance; the
     * order-details and delivery-completion actions go through it.
     */
    private val actionViewModel: DeliverOrderViewModel by activityViewModel<DeliverOrderViewModel>()

    /**
     * Returns the same instance as viewModel.
     */
    override val viewModel2: DeliverFullyPaidOrderViewModel
        get() = viewModel

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDeliverFullyPaidOrderBinding =
        FragmentDeliverFullyPaidOrderBinding::inflate

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        showFullyPaidTitle()
        setupListeners()
        collectEvents()
    }

    private fun showFullyPaidTitle() {
        val fullyPaidText = getString(R.string.collect_cash_fully_paid_title)
        CommonUtils.setHtmlText(fullyPaidText, binding.tvRequestTitle)
        // Swipe is enabled again each time the view is created.
        binding.deliverSlideButton.setSwipeEnabled(true)
    }

    private fun setupListeners() {
        binding.deliverSlideButton.setOnSwipedListener {
            // Returns the slider to its unchecked state before the confirmation is forwarded.
            binding.deliverSlideButton.setChecked(false)
            viewModel2.onConfirmSwipeButtonSwiped()
        }
        binding.deliverOrderDetailsText.setOnClickListener { actionViewModel.showOrderDetails() }
    }

    private fun collectEvents() {
        // Collection is suspended while the fragment is below STARTED, so results are handled only
        // while it is started.
        lifecycleScope.launchWhenStarted {
            viewModel2.events.collect { result ->
                when (result) {
                    is BulkChangeResult.Unchanged -> {
                        // The safe call skips finishing when the fragment is no longer attached to
                        // an activity.
                        activity?. finish()

                    }
                    is BulkChangeResult.Changed -> {
                        navigateToCompletion(result)
                    }
                }
            }
        }
    }


    private fun navigateToCompletion(result: BulkChangeResult.Changed) {
        // Combines the response's order id and feedback flag with this view model's title and
        // success message and the fully paid label.
        actionViewModel.onOrderDelivered(
            result.response.currentOrderId,
            viewModel2.title,
            viewModel2.successMessage,
            PaymentType.FullyPaid.label,
            result.response.shouldShowFeedback
        )
    }
}
