/*
 * Shows a bottom sheet that collects a four-digit delivery code for an order, sends it to
 * OtpViewModel for checking and runs the success lambda once the code is valid. onCreate reads the
 * order from the arguments, and the dialog closes itself if there is none. onViewCreated expands
 * the sheet, wires the pin field, the buttons and the view-model observers, and then sets up the
 * resend label. A resend request goes out only while ResendTimer is not running. The view model's
 * completion event then starts the countdown, logs analytics and shows a toast.
 */
package app.cydetor

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.analytics3.OrderAnalytics
import app.base2.BaseBottomSheetFragment
import app.bitmap.setGone
import app.bitmap.setVisible
import app.common.CountDownCallback
import app.common.IntercomHelper
import app.common.ResendTimer
import app.livedata.observeFresh
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.operation.R
import app.binding2.OrderOtpCheckBinding as DialogOrderOtpCheckBinding
import order.tracking.OrderDetailsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Build through newInstance so the order argument is set. The constructor alone leaves arguments
 * empty, and onCreate then dismisses.
 */
class OrderOtpDialog(private val onOtpValidationSuccess: () -> Unit) :
    BaseBottomSheetFragment<DialogOrderOtpCheckBinding>() {

    private val otpViewModel: OtpViewModel by viewModel()
    private val orderViewModel: OrderDetailsViewModel by viewModel()
    private var resendTimer: ResendTimer = ResendTimer.getOrCreate()
    /**
     * This is assigned only when the argument is present. Every handler below that reads it
     * depends on that.
     */
    private lateinit var orderDetails: OrderDetails

    companion object {
        /**
         * A null order is accepted here. It makes the dialog dismiss itself in onCreate.
         */
        fun newInstance(orderDetails: OrderDetails?, onOtpValidationSuccess: () -> Unit): OrderOtpDialog {
            val args = Bundle().apply {
                putParcelable("order_details", orderDetails)
            }
            return OrderOtpDialog(onOtpValidationSuccess).apply {
                arguments = args
            }
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogOrderOtpCheckBinding =
        DialogOrderOtpCheckBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog and its view are created, or it will not
        // take effect.
        setStyle(STYLE_NORMAL, R.style.FloatingDialogStyle)
        readOrderDetailsArgument()
    }

    override fun onDestroyView() {
        // The countdown callback writes to binding, so it is detached before the view goes away.
        resendTimer.clearCallback()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        expandBottomSheet()
        bindListeners()
        // If a countdown is already running when the dialog opens, the ticking label is resumed
        // instead of the plain resend text.
        updateResendState()
    }

    private fun startResendCountdown() {
        val countDownCallback = object : CountDownCallback {
            // The label is formatted from minutesLeft and secondsLeft; for example, 1 and 5 fill
            // the two placeholders of you_can_resend_in.
            override fun onTick(minutesLeft: Long, secondsLeft: Long) {
                binding.resendCode.text = getString(R.string.you_can_resend_in, minutesLeft, secondsLeft)
            }

            override fun onFinish() {
                binding.resendCode.setText(R.string.resend_code)
            }
        }
        resendTimer.start(false, countDownCallback)
    }

    private fun clearCodeError() {
        binding.tvCodeError.setGone()
        binding.cydeTorEt.setError(false)
    }

    private fun readOrderDetailsArgument() {
        val details = arguments?.getParcelable<OrderDetails?>("order_details")
        if (details == null) {
            // Returning here leaves orderDetails unset.
            dismiss()
            return
        }
        orderDetails = details
        orderViewModel.orderDetails = details
    }

    private fun onOtpChecked(valid: Boolean) {
        // This is logged for valid and invalid results alike. Only a valid result closes the
        // dialog.
        OrderAnalytics.confirmedDeliveryOtp(hostContext, orderDetails.id, valid)
        if (valid) {
            // The dialog closes before the caller's success lambda runs.
            dismiss()
            onOtpValidationSuccess()
        }
    }

    private fun onPinEntered(input: CharSequence) {
        // Validate only once all four digits are entered
        if (input.length != 4) return
        val code = input.toString()
        // If the order has no id, nothing is sent for validation.
        val orderId = orderDetails.id ?: return
        otpViewModel.validateOTP(code, orderId)
    }

    /**
     * This runs from completionLiveData after a resend request, not directly from the button.
     */
    private fun resendCode() {
        startResendCountdown()
        OrderAnalytics.resentOtp(hostContext, orderDetails.id)
        Toast.makeText(requireActivity(), R.string.code_resend_success, Toast.LENGTH_SHORT).show()
        updateResendState()
    }

    private fun requestOtp() {
        // While a countdown runs, taps on the resend label are ignored, so no duplicate request is
        // sent.
        if (ResendTimer.isRunning()) {
            return
        }
        val orderId = orderDetails.id ?: return
        otpViewModel.resendOtpToCustomer(orderId)
    }

    private fun bindListeners() = with(binding) {
        cydeTorEt.setOnPinEnteredListener { input -> onPinEntered(input) }
        cydeTorEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                expandBottomSheet()
            }
        }
        cydeTorEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Any edit, including deleting a digit, hides the previous error.
                clearCodeError()
            }
        })
        openIntercomButton.setOnClickListener {
            OrderAnalytics.clickedCannotFindOtp(hostContext, orderDetails.id)
            openIntercom()
        }
        resendCode.setOnClickListener { requestOtp() }
        closeIcon.setOnClickListener { dismiss() }

        otpViewModel.successLiveData.observe(this@OrderOtpDialog) { onOtpChecked(it) }
        otpViewModel.completionLiveData.observe(this@OrderOtpDialog) { resendCode() }
        // dismissEvent shows the progress indicator and finishEvent hides it.
        otpViewModel.dismissEvent.observe(this@OrderOtpDialog) { showProgress() }
        otpViewModel.finishEvent.observe(this@OrderOtpDialog) { dismissProgress() }
        otpViewModel.errorEvent.observe(this@OrderOtpDialog) { err ->
            context?.let { ctx -> showCodeError(err.resolve(ctx)) }
        }
        otpViewModel.messageResIdEvent.observe(this@OrderOtpDialog) {
            Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show()
        }
        otpViewModel.toastEvent.observe(this@OrderOtpDialog) {
            Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show()
        }

        // A cancelled order closes the dialog.
        orderViewModel.observeOrderCancel().observeFresh(this@OrderOtpDialog) {
            dismissDialog()
        }
    }

    private fun updateResendState() {
        if (ResendTimer.isRunning()) {
            // A countdown that is already running gets a fresh tick callback, so the label keeps
            // updating.
            startResendCountdown()
        } else {
            binding.resendCode.setText(R.string.resend_code)
        }
    }

    private fun showCodeError(message: String) = with(binding) {
        tvCodeError.text = message
        tvCodeError.setVisible()
        cydeTorEt.setError(true)
    }

    private fun dismissDialog() {
        dismiss()
    }

    private fun openIntercom() {
        IntercomHelper.displayMessenger2()
    }
}
