/*
 * Shows a bottom sheet for choosing between two availability options, where the second option
 * means available. The arguments bundle supplies the current state and a pending-orders flag:
 * these preselect the matching option and show the subtitle only when orders are pending. Confirm
 * is enabled only while the selection differs from the current state. Confirming passes the chosen
 * state to onConfirm, and other dismissals report both flags to analytics.
 */
package app.routemap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.analytics3.ChangeAvailabilityAnalytics
import app.base2.BaseBottomSheetFragment
import app.bitmap.setVisibleIf
import app.resources.ColorIds
import app.resources.ResId
import com.pelnero.sylavex.databinding.DialogChangeAvailabilityBinding

class ChangeAvailabilityDialogFragment(
    private val onConfirm: (Boolean) -> Unit = {}
) : BaseBottomSheetFragment<DialogChangeAvailabilityBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogChangeAvailabilityBinding =
        DialogChangeAvailabilityBinding::inflate

    // Falls back to true when the arguments or the key are missing, so the subtitle is shown by
    // default.
    private fun hasPendingOrders(): Boolean = arguments?.getBoolean("HAS_PENDING_ORDERS", true) ?: true
    private fun isCurrentlyAvailable(): Boolean = arguments?.getBoolean("IS_CURRENTLY_AVAILABLE", false) ?: false

    companion object {
        /**
         * Both flags go into the arguments bundle under the keys the accessors read, while the
         * callback is kept in the constructor.
         */
        fun newInstance(isCurrentlyAvailable: Boolean, hasPendingOrders: Boolean, onConfirm: (Boolean) -> Unit): ChangeAvailabilityDialogFragment {
            return ChangeAvailabilityDialogFragment(onConfirm).apply {
                arguments = bundleOf(
                    "IS_CURRENTLY_AVAILABLE" to isCurrentlyAvailable,
                    "HAS_PENDING_ORDERS" to hasPendingOrders
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, ColorIds.accentColor)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        expandBottomSheet()

        bindCurrentState()
        bindListeners()
    }

    private fun bindCurrentState() {
        // Exactly one option starts checked: the second when available, the first otherwise.
        if (isCurrentlyAvailable()) binding.second.isChecked = true else binding.first.isChecked = true

        binding.tvChangeStatusSubtitle.setVisibleIf(hasPendingOrders())
    }

    private fun bindListeners() {
        binding.confirm.setOnClickListener {
            // Passes true only when the second option is checked, and false for any other
            // selection.
            onConfirm.invoke(binding.group.checkedRadioButtonId == ResId.RADIO_SECOND)
            // A confirmed change closes without the analytics dismiss listener
            dialog?.setOnDismissListener { onDismiss(it) }
            dismiss()
        }

        // NOTE: Disable confirm button while the selected option matches the current state
        binding.group.setOnCheckedChangeListener { _, _ ->
            val isCurrentlyAvailable = isCurrentlyAvailable()
            // True only when the checked option differs from the current state. For example, if
            // the user is currently available and the second option is checked, this gives false
            // and true, so confirm is disabled.
            val enable = (binding.group.checkedRadioButtonId != ResId.RADIO_SECOND || isCurrentlyAvailable.not()).and(
                    binding.group.checkedRadioButtonId != ResId.RADIO_FIRST || isCurrentlyAvailable
                )
            binding.confirm.isEnabled = enable
        }

        binding.cancel.setOnClickListener { dismiss() }

        // Calls onDismiss first so normal dismissal handling still runs, then records the
        // analytics event.
        dialog?.setOnDismissListener {
            onDismiss(it)
            ChangeAvailabilityAnalytics.trackChange(
                hostContext = hostContext,
                isCurrentlyAvailable = isCurrentlyAvailable(),
                hasPendingOrders = hasPendingOrders(),
            )
        }
    }
}
