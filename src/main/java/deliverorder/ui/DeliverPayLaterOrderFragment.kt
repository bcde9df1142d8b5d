/*
 * Screen for confirming delivery of a pay-later order. It uses its own view model and a
 * DeliverOrderViewModel shared across the activity. The swipe button starts disabled and follows
 * Toggled events. An Empty event closes the activity. A Responded event reports the delivery to
 * the shared view model as a payment without collection. The first OK tap shows loading and turns
 * later OK taps into no-ops.
 */
package deliverorder.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.base2.BaseViewModelFragment
import databinding.FragmentDeliverPayLaterOrderBinding
import app.order.state.ChangeOutcome
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.pelnelin.model.PaymentType
import deliver.order.viewmodel.DeliverOrderViewModel
import deliver.order.viewmodel.DeliverPayLaterOrderViewModel

class DeliverPayLaterOrderFragment : BaseViewModelFragment<DeliverPayLaterOrderViewModel, FragmentDeliverPayLaterOrderBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDeliverPayLaterOrderBinding = FragmentDeliverPayLaterOrderBinding::inflate

    private val orderViewModel: DeliverPayLaterOrderViewModel by viewModel()
    /**
     * ownerProducer scopes this instance to the activity, so fragments of that activity that ask
     * the same way share it.
     */
    private val paymentViewModel: DeliverOrderViewModel by viewModel(ownerProducer = { requireActivity() })



    /**
     * Returns the lazy delegate's instance, so the base class and this fragment use one view
     * model.
     */
    override fun createViewModel(): DeliverPayLaterOrderViewModel = orderViewModel

    /**
     * Swaps the OK listener to onDefaultClick, so showLoading runs only on the first tap.
     */
    private fun onConfirmClick(view: View) {
        orderViewModel.showLoading()
        setupPrimaryActions()
    }
    private fun onNotNowClick(view: View) = paymentViewModel.showOrderDetails()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The swipe stays off until the view model emits a Toggled event with enabled set to true.
        disableSwipe()
        setupButtonListeners()
        observeEvents()
    }



    private fun disableSwipe() {
        binding.swipeConfirmButton.setSwipeEnabled(false)
    }

    private fun setSwipeEnabled(enabled: Boolean) {
        binding.swipeConfirmButton.setSwipeEnabled(enabled)
    }

    private fun setupButtonListeners() {

        binding.okButton.setOnClickListener(::onConfirmClick)

        binding.swipeConfirmButton.setOnSwipedListener {
            // Clears the checked state before the view model is told of the swipe.
            binding.swipeConfirmButton.setChecked(false)
            orderViewModel.onConfirmSwipeButtonSwiped()
        }

        binding.notNowButton.setOnClickListener(::onNotNowClick)


    }
    private fun observeEvents() {
        // launchWhenStarted suspends this collection while the fragment is below STARTED, so
        // events are not handled while it is stopped.
        lifecycleScope.launchWhenStarted {
            orderViewModel.getStateFlow().collect { change ->
                val event = change
                when (event) {
                    is ChangeOutcome.Toggled -> {
                        setSwipeEnabled(event.enabled)
                    }

                    is ChangeOutcome.Empty -> {
                        // If the fragment is detached, activity is null and nothing is finished.
                        activity?.finish()
                    }

                    is ChangeOutcome.Responded -> {
                        submitPayLaterOrder(event)
                    }
                }
            }
        }
    }
    private fun setupPrimaryActions() {
        binding.okButton.setOnClickListener(::onDefaultClick)
        binding.defaultRadioButton.isChecked = true
    }

    private fun submitPayLaterOrder(responded: ChangeOutcome.Responded) {
        // Order id and feedback flag come from the response, the texts from this fragment's view
        // model, and the payment label is fixed.
        paymentViewModel.onOrderDelivered(
            responded.response.currentOrderId,
            orderViewModel.getDeliverySuccessTitle(),
            orderViewModel.getCashBnplSuccessMessage(),
            PaymentType.WithoutCollection.label,
            responded.response.shouldShowFeedback
        )
    }

    private fun onDefaultClick(view: View) {
        // Further taps on the OK button do nothing once the confirm action has run.
    }
}
