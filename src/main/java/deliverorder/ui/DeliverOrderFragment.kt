/*
 * Runs an order delivery screen: it reads an order, a delivery date and two flags from its
 * arguments, hands them to a DeliverOrderViewModel shared with the host activity, then handles
 * each OrderAction that model emits. Each action does one of four things: swaps another fragment
 * into fragment_container, updates a view, opens a dialog through the injected AppNavigator, or
 * finishes the activity. Arguments must be set through newInstance, because onViewCreated and
 * showResultDialogAndFinish read them back by these keys.
 */
package deliverorder.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.base2.BaseViewModelFragment
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.deliverOrder.R
import com.pelnero.deliverOrder.databinding.FragmentDeliverOrderBinding
import donedialog.DoneIndicationDialog
import app.bitmap.setVisibleIf
import kotlinx.coroutines.flow.FlowCollector
import app.shipment.model.LocalizedText
import app.orders4.AppNavigator
import app.orders4.DeliveryAction
import app.orders4.OrderEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.order.state.OrderAction
import app.time4.DateOnly
import deliver.order.viewmodel.DeliverOrderViewModel

/**
 * DeliverOrderFragment - shows the order delivery screen and reacts to DeliverOrderViewModel events
 */
class DeliverOrderFragment : BaseViewModelFragment<DeliverOrderViewModel, FragmentDeliverOrderBinding>() {

    companion object {
        private const val ARG_ORDER_DETAILS = "ORDER_DETAILS"
        private const val ARG_DELIVERY_DATE = "DELIVERY_DATE"
        private const val ARG_VALID_SEQUENCE = "VALID_ORDERS_SEQUENCE"
        private const val ARG_FINISHED_PICKUP = "FINISHED_PICKUP"

        /**
         * Every value is nullable and stored as given. A null Boolean is later read as false,
         * because Bundle.getBoolean returns its default when the stored value is null.
         */
        fun newInstance(
            orderDetails: OrderDetails?,
            deliveryDate: DateOnly?,
            validSequence: Boolean?,
            finishedPickup: Boolean?,
        ): DeliverOrderFragment {
            return DeliverOrderFragment().apply {
                arguments = bundleOf(
                    ARG_ORDER_DETAILS to orderDetails,
                    ARG_DELIVERY_DATE to deliveryDate,
                    ARG_VALID_SEQUENCE to validSequence,
                    ARG_FINISHED_PICKUP to finishedPickup
                )
            }
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDeliverOrderBinding =
        FragmentDeliverOrderBinding::inflate

    /**
     * activityViewModel scopes the model to the host activity, so it outlives this fragment being
     * replaced in the container.
     */
    override val createViewModel: DeliverOrderViewModel by activityViewModel()
    private val dialogManager: AppNavigator by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read order details from arguments
        val details = arguments?.getParcelable<OrderDetails>(ARG_ORDER_DETAILS)
        // A missing bundle or key yields null here instead of throwing, thanks to the safe call
        // and nullable cast.
        val deliveryDate = arguments?.getSerializable(ARG_DELIVERY_DATE) as DateOnly?
        val validSequence = arguments?.getBoolean(ARG_VALID_SEQUENCE, false) ?: false
        val finishedPickup = arguments?.getBoolean(ARG_FINISHED_PICKUP, false) ?: false

        // Initialize order delivery flow
        createViewModel.initDeliverOrder(details, deliveryDate, validSequence, finishedPickup)

        observeViewModelState()
        setupClickListeners()
    }

    private fun observeViewModelState() {
        // launchWhenStarted suspends collection below STARTED, so handlers touching binding or the
        // fragment manager run only while the view is visible.
        lifecycleScope.launchWhenStarted {
            createViewModel.getStateFlow().collect(DeliveryEventCollector())
        }
    }

    /**
     * Sets an OK result, finishes the activity and plays the closing animation
     */
    private fun finishWithResult() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
        // No enter animation is played. The exit slides out to the right in a right-to-left layout
        // and to the left otherwise.
        activity?.overridePendingTransition(
            R.anim.no_animation,
            if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) R.anim.slide_out_right else R.anim.slide_out_left
        )
    }

    /**
     * Setup click listeners
     */
    private fun setupClickListeners() {
        // Finishes without setting a result, unlike finishWithResult, so the caller gets the
        // default RESULT_CANCELED.
        binding.ivBack.setOnClickListener {
            // Close activity completely
            activity?.finish()
        }
        // A tap calls showClientPhone; this view's visibility is driven separately by SetLoading.
        binding.tvOpenInvoice.setOnClickListener {
            createViewModel.showClientPhone()
        }
    }

    /**
     * Handle events from ViewModel
     */
    private inner class DeliveryEventCollector :
        FlowCollector<OrderAction> {
        override suspend fun emit(value: OrderAction) {
            handleEvent(value)
        }

        suspend fun handleEvent(action: OrderAction) {
            when (action) {
                // These four actions replace the container's content without a back-stack entry,
                // so system back will not return here. Retry opens the credit-order fragment,
                // Dismiss the fully-paid one, Confirm the pay-later one and Refresh the
                // cash-collection one.
                OrderAction.Retry -> {
                    parentFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, DeliverCreditOrderFragment())
                        .commit()
                }
                OrderAction.Dismiss -> {
                    parentFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, DeliverFullyPaidOrderFragment())
                        .commit()
                }
                OrderAction.Confirm -> {
                    parentFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, DeliverPayLaterOrderFragment())
                        .commit()
                }
                OrderAction.Refresh -> {
                    parentFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, CollectCashFragment())
                        .commit()
                }
                OrderAction.Cancel -> finishActivity()
                // Back reports RESULT_OK with the slide-out animation, while Cancel just finishes.
                OrderAction.Back -> finishWithResult()
                is OrderAction.ShowDetails -> showOrderDetailsDialog(action.details)
                is OrderAction.ShowCountDialog -> showResultDialogAndFinish(action)
                is OrderAction.ShowSuccess -> showTimedMessage(action)
                is OrderAction.SetLoading -> setInvoiceButtonVisible(action.loading)
                is OrderAction.ShowTitle -> showStatusText(action.title)
                is OrderAction.CallPhone -> showMessageDialog(action.code, action.phone)
                is OrderAction.ShowDeliveryScheduled -> showConfirmDialog(action)
            }

        }
    }

    private fun showResultDialogAndFinish(action: OrderAction.ShowCountDialog) {
        // The activity is finished with RESULT_OK first. When count is null nothing else happens,
        // so the screen simply closes.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
        action.run {
            count?.let {
                // Navigates to the schedule slot with count, flag and enabled, plus the delivery
                // date re-read from arguments (null if none was passed). In right-to-left layouts
                // the transition slides in from the left and out to the right; otherwise the
                // reverse.
                dialogManager.navigate(
                    fragmentContext,
                    OrderEvent.ScheduleSlot(
                        it,
                        flag,
                        enabled,
                        date = arguments?.getSerializable(ARG_DELIVERY_DATE) as DateOnly?
                    )
                )
                // Slide direction follows the layout direction
                if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    activity?.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                } else {
                    activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            }
        }
    }

    private fun showConfirmDialog(state: OrderAction.ShowDeliveryScheduled) {
        // Returns without a dialog when detached. Dismissing the date picker forwards this
        // action's icon, title and message to showSuccessState.
        dialogManager.openDialog(
            activity as AppCompatActivity? ?: return,
            DeliveryAction.DatePicker2(
                state.days,
                state.deliveryDate,
                onDismiss = {
                    createViewModel.showSuccessState(
                        state.iconRes,
                        state.successTitle,
                        state.successMessage
                    )
                }
            ))
    }

    private fun showMessageDialog(code: Int, phone: String) {
        dialogManager.openDialog(
            activity as AppCompatActivity? ?: return,
            DeliveryAction.PhoneEntry(code, phone)
        )
    }

    private fun showTimedMessage(state: OrderAction.ShowSuccess) {
        // Showing a DialogFragment after state is saved throws, so the message is dropped in that
        // case.
        if (!parentFragmentManager.isStateSaved) {
            // Shows the title and message for 3000 ms, then its callback calls openNextOrder with
            // the action's icon resource.
            val dialog = DoneIndicationDialog(
                3000L,
                LocalizedText(state.successTitle),
                LocalizedText(state.successMessage)
            ) {
                createViewModel.openNextOrder(state.iconRes)
            }
            dialog.show(parentFragmentManager, "")
        }
    }

    private fun showOrderDetailsDialog(details: OrderDetails?) {
        // The skip prompt receives false and the details, and its callback is empty, so nothing
        // follows from it here.
        dialogManager.openDialog(
            activity as AppCompatActivity? ?: return,
            DeliveryAction.SkipPrompt(false, details) {}
        )
    }

    private fun setInvoiceButtonVisible(visible: Boolean) {
        // Passes SetLoading.loading straight to setVisibleIf, so the invoice view's visibility
        // tracks that flag.
        binding.tvOpenInvoice.setVisibleIf(visible)
    }


    private fun showStatusText(status: String) {
        binding.tvTitle.text = status
    }

    private fun finishActivity() {
        activity?.finish()
    }
}
