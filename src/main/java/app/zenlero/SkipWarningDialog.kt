package app.zenlero

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.BaseBottomSheetFragment
import app.binding2.DialogSkipWarningBinding
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.operation.R
import skipping.SkipReasonsBottomSheet

/**
 * Dialog to show skip warning
 * */
class SkipWarningDialog(private val onSkipped: (reason: Int?) -> Unit) :
        BaseBottomSheetFragment<DialogSkipWarningBinding>() {

    override val bindingInflater: (
        LayoutInflater, ViewGroup?, Boolean
    ) -> DialogSkipWarningBinding = DialogSkipWarningBinding::inflate

    companion object SkipWarningFactory {
        fun newInstance(
                orderDetails: OrderDetails?,
                onSkipped: (reason: Int?) -> Unit
        ): SkipWarningDialog {
            return SkipWarningDialog(onSkipped).apply {
                arguments = Bundle().apply {
                    putParcelable(
                        "ORDER_DETAILS", orderDetails
                    )
                }
            }
        }
    }


    private fun showOrderDetails() {
        val orderDetails = arguments?.getParcelable<OrderDetails>("ORDER_DETAILS")
        SkipReasonsBottomSheet.newInstance(
            orderDetails,
            onSkipped
        ).show(parentFragmentManager, null)
    }

    private fun setupClickListeners() {
        binding.closeText.setOnClickListener {
            dismiss()
        }

        binding.backButton.setOnClickListener {
            dismiss()
        }

        binding.skipButton.setOnClickListener {
            showOrderDetails()
            dismiss()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        expandBottomSheet()
    }

}
