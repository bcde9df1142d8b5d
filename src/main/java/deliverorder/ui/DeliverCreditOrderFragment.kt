/*
 * Fragment screen for delivering an order on credit, where the swipe button asks the screen's view
 * model to confirm and its event flow drives the UI. BooleanResult toggles the swipe, and
 * SuccessResult forwards the delivered order with the Credit payment label to the activity-scoped
 * view model. InProgress finishes the activity. The action button first acknowledges success and
 * then switches to a confirm handler that does nothing.
 */
package deliverorder.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.base2.BaseViewModelFragment
import app.order.state.BulkStatusResult
import app.pelnelin.model.PaymentType
import deliver.order.viewmodel.DeliverCreditOrderViewModel
import deliver.order.viewmodel.DeliverOrderViewModel
import deliverorder.databinding.FragmentDeliverCreditOrderBinding
import com.pelnero.operation.R.string as DeliverStringResources
import kotlinx.coroutines.flow.FlowCollector
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeliverCreditOrderFragment :
    BaseViewModelFragment<DeliverCreditOrderViewModel, FragmentDeliverCreditOrderBinding>() {

    /**
     * This fragment-scoped model is handed to the base class, while the actions model below is
     * scoped to the host activity.
     */
    private val orderViewModel: DeliverCreditOrderViewModel by viewModel()

    private val actionsViewModel: DeliverOrderViewModel by activityViewModel()

    override fun createViewModel(): DeliverCreditOrderViewModel = orderViewModel

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDeliverCreditOrderBinding =
        FragmentDeliverCreditOrderBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The swipe starts inactive until the view model emits a BooleanResult that enables it.
        resetSwipe()
        setupListeners()
        observeEvents()
    }


    private fun observeEvents() {
        // Collection runs only while the fragment is at least started and is suspended when it
        // stops.
        lifecycleScope.launchWhenStarted {
            orderViewModel.events.collect(OrderEventCollector(this@DeliverCreditOrderFragment))
        }
    }

    private fun setSwipeEnabled(enabled: Boolean) {
        binding.swipeButton.setActive(enabled)
    }

    private fun submitCreditOrder(event: BulkStatusResult.SuccessResult) {
        actionsViewModel.onOrderDelivered(
            event.response.currentOrderId,
            orderViewModel.title,
            orderViewModel.successMessage,
            PaymentType.Credit.label,
            event.response.shouldShowFeedback
        )
    }

    private class OrderEventCollector(private val fragment: DeliverCreditOrderFragment) :
        FlowCollector<BulkStatusResult> {
        override suspend fun emit(value: BulkStatusResult) {
            // Any other result type is ignored.
            when (value) {
                is BulkStatusResult.InProgress -> fragment.activity?.finish()
                is BulkStatusResult.BooleanResult -> fragment.setSwipeEnabled(value.flag)
                is BulkStatusResult.SuccessResult -> fragment.submitCreditOrder(value)
                else -> {}
            }
        }
    }




    private fun setupConfirmButton() {
        // This replaces the proceed handler, so a second tap no longer acknowledges success, and
        // the checkbox is shown checked with the confirmation text.
        binding.actionButton.setOnClickListener(this::onConfirmClicked)
        binding.statusCheckBox.setText(DeliverStringResources.confirmationText)
        binding.statusCheckBox.setChecked(true)
    }

    private fun onConfirmClicked(clicked: View) {
        // Further clicks are ignored once confirmed.
    }

    private fun onProceedClicked(clicked: View) {
        orderViewModel.onSuccessAcknowledged()
        setupConfirmButton()
    }

    private fun onCancelClicked(clicked: View) {
        // Cancel returns to the order details through the shared model.
        actionsViewModel.showOrderDetails()
    }

    private fun setupListeners() {
        binding.actionButton.setOnClickListener(this::onProceedClicked)
        binding.swipeButton.setOnSwipedListener {
            // The control is unchecked before the view model is told, so it does not stay in the
            // swiped state.
            binding.swipeButton.setChecked(false)
            orderViewModel.onConfirmSwipeButtonSwiped()
        }
        binding.cancelButton.setOnClickListener(this::onCancelClicked)
    }

    private fun resetSwipe() {
        binding.swipeButton.setActive(false)
    }
}
