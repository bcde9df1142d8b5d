/*
 * Shows a bottom sheet where a handover code is entered for a pickup or return task. newInstance
 * packs the task id, type, employee id, warehouse and packages into the arguments. onViewCreated
 * reads them back, fills the header, calls the view model's setup, then starts observing and wires
 * the listeners. A completed pin is reported to the view model with the resend timer's remaining
 * minutes and seconds, then handed to onOTPSubmit. OtpState updates start the shared ResendTimer,
 * whose callback rewrites the subtitle until onDestroyView detaches it.
 */
package braberel.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.base2.BaseBottomSheetFragment
import app.bitmap.setGone
import app.bitmap.setVisible
import app.common.CommonUtils
import app.common.CountDownCallback
import app.common.ResendTimer
import app.orders4.AppNavigator
import app.orders4.DeliveryAction
import com.pelnero.datacore.data.model.Warehouse
import pickup.model.PickupProductQuantity
import pickup.model.TaskType
import com.pelnero.braberel.databinding.DialogBrabeRelBinding
import com.pelnero.braberel.presentation.state.OtpState
import com.pelnero.braberel.presentation.viewmodel.HandoverCodeViewModel
import com.pelnero.braberel.resources.HandoverCodeStrings
import com.pelnero.braberel.resources.HandoverCodeTheme
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * onOTPSubmit receives the entered code as a String, after the view model has been told about the
 * submission; by default it does nothing.
 */
@Suppress("unused")
class HandoverCodeDialog(private val onOTPSubmit: (String) -> Unit = {}) :
    BaseBottomSheetFragment<DialogBrabeRelBinding>() {

    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean,
    ) -> DialogBrabeRelBinding = { inflater, container, attachToParent ->
        DialogBrabeRelBinding.inflate(inflater, container, attachToParent)
    }

    private val dialogManager: AppNavigator by inject()
    private val viewModel: HandoverCodeViewModel by viewModel()

    // Its minutes and seconds are read on each submit and resend and passed to the view model.
    private val otpController: ResendTimer by inject()

    // Each tick writes the remaining time into the subtitle. On finish the subtitle becomes an
    // HTML-spanned resend prompt, which the subtitle click listener then acts on.
    private val countdownCallback =
        object : CountDownCallback {
            override fun onTick(minutes: Long, seconds: Long) {
                binding.subtitleText.text =
                    getString(HandoverCodeStrings.resendCountdown, minutes, seconds)
            }

            override fun onFinish() {
                binding.subtitleText.text =
                    CommonUtils.toHtmlSpanned(getString(HandoverCodeStrings.resendReturnCode))
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle runs in onCreate so the theme is set before the dialog is built.
        setStyle(STYLE_NORMAL, HandoverCodeTheme.style)
    }

    override fun onDestroyView() {
        // The callback is detached before super so later ticks stop writing to a binding that is
        // being torn down.
        otpController.clearCallback()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt returns 0 for a missing key, so -1 appears only when arguments is null.
        val employeeId = arguments?.getInt("EMPLOYEE_ID") ?: -1
        val taskId = arguments?.getInt("TASK_ID") ?: -1
        // The non-null cast throws if arguments or TASK_TYPE is missing, so instances must come
        // from newInstance.
        val taskType = arguments?.getSerializable("TASK_TYPE") as TaskType
        val warehouse = arguments?.getParcelable<Warehouse>("WAREHOUSE")

        val packages = arguments?.getParcelableArrayList<PickupProductQuantity>("PACKAGES_LIST")

        bindTaskHeader(taskId, taskType)

        viewModel.setup(employeeId, taskId,warehouse, packages, taskType)
        expandBottomSheet()
        observeEvents()
        setupListeners()
    }

    // For example, taskId 42 gives "#42". The when covers PICKUP and RETURN, and each sets its own
    // title string.
    private fun bindTaskHeader(taskId: Int?, taskType: TaskType) {
        binding.timerText.text = "#$taskId"

        when (taskType) {
            TaskType.PICKUP -> binding.errorText.text = getString(HandoverCodeStrings.pickupTitle)
            TaskType.RETURN -> binding.errorText.text = getString(HandoverCodeStrings.returnTitle)
        }
    }

    private fun observeEvents() {
        listenForOTPState()

        viewModel.toastResEvent().observe(this) { resId ->
            Toast.makeText(requireActivity(), resId, Toast.LENGTH_SHORT).show()
        }
        viewModel.toastMessageEvent().observe(this) { message ->
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupListeners() {

        // Completing the pin submits it straight away.
        binding.brabeRelEt.setOnPinEnteredListener { code -> submitOtp(code) }

        binding.brabeRelEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                expandBottomSheet()
            }
        }

        // Any edit hides the inline error set by showError.
        binding.brabeRelEt.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    clearCodeError()
                }
            },
        )

        binding.confirmButton.setOnClickListener { showConfirmation() }

        // Tapping the subtitle asks for a resend, which resendIfAllowed ignores while the timer
        // runs.
        binding.subtitleText.setOnClickListener { resendIfAllowed() }

        binding.logoImage.setOnClickListener { dismiss() }
    }

    // Re-enables the pin field that submitOtp disabled. A non-null message is shown inline and
    // marks the field as an error. A null message falls back to a toast built from
    // codeErrorMessage.
    fun showError(message: String?) {
        binding.brabeRelEt.isEnabled = true

        if (message != null) {
            binding.tvCodeError.text = message
            binding.tvCodeError.setVisible()

            binding.brabeRelEt.setError(true)
        } else {
            Toast.makeText(
                requireActivity(),
                HandoverCodeStrings.codeErrorMessage,
                Toast.LENGTH_SHORT,
            ).show()
        }
    }

    private fun clearCodeError() {
        binding.tvCodeError.setGone()
        binding.brabeRelEt.setError(false)
    }

    private fun submitOtp(code: CharSequence) {
        CommonUtils.hideKeyboard(requireActivity())

        // The field stays disabled until showError re-enables it.
        binding.brabeRelEt.isEnabled = false
        viewModel.onOtpSubmitted(otpController.minutes, otpController.seconds)

        onOTPSubmit(code.toString())
    }

    private fun resendIfAllowed() {
        // The running check goes through the ResendTimer companion, not the injected otpController
        // instance.
        if (ResendTimer.isRunning()) return
        viewModel.resendOtp(otpController.minutes, otpController.seconds)
    }

    private fun showConfirmation() {
        // Returns without opening anything if the host is not an AppCompatActivity.
        val activity = activity as? AppCompatActivity ?: return

        dialogManager.openDialog(
            activity, DeliveryAction.SkipPrompt(skippable = false, null),
        )
    }

    private fun listenForOTPState() {
        // Collection only runs while the fragment is at least STARTED. Error text is resolved
        // against hostContext before it is shown.
        lifecycleScope.launchWhenStarted {
            viewModel.otpState.collect { state ->
                when (state) {
                    is OtpState.Expired -> showInvalidCodeToast()
                    is OtpState.Error -> showError(state.text?.resolve(hostContext))
                    is OtpState.Progress -> setProgressShown(state.shown)
                    is OtpState.Loading -> setLoading(state.loading)
                }
            }
        }
    }

    private fun setLoading(loading: Boolean) {
        // The loading flag and the countdown callback both go to the timer, whose ticks then drive
        // the subtitle.
        otpController.start(loading, countdownCallback)
    }

    private fun showInvalidCodeToast() {
        Toast.makeText(requireActivity(), HandoverCodeStrings.invalidCodeMessage, Toast.LENGTH_SHORT)
            .show()
    }

    companion object Factory {
        /**
         * warehouse and packages may be null. They are stored as null and read back as nullable in
         * onViewCreated.
         */
        fun newInstance(taskId: Int, taskType: TaskType, employeeId: Int, warehouse: Warehouse? = null, packages: ArrayList<PickupProductQuantity>? = null, onOTPSubmit: (String) -> Unit): HandoverCodeDialog =
            HandoverCodeDialog(onOTPSubmit).apply{
                arguments = Bundle().apply {
                    putInt("TASK_ID", taskId)

                    putInt("EMPLOYEE_ID", employeeId)
                    putSerializable("TASK_TYPE", taskType)
                    putParcelableArrayList("PACKAGES_LIST", packages)

                    putParcelable("WAREHOUSE",warehouse)
                }
            }
    }
}
