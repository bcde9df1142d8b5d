/*
 * Shows a bottom sheet with help options for an order: skipping it or calling support. newInstance
 * packs the skip flag and order into arguments. onViewCreated reads them, loads the support config
 * from a remote string flag, sets which rows are visible, and then wires the click handlers. That
 * order matters because the visibility rules read both shouldShowSkip and supportConfig.
 */
package app.zenlero

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.analytics3.OrderAnalytics
import app.base2.BaseBottomSheetFragment
import app.bitmap.setGone
import app.bitmap.setVisible
import app.binding2.DialogOrderHelpBinding
import app.featureflags2.FeatureFlagClient
import com.google.gson.Gson
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.datacore.data.model.launchDarklyModels.DriverSupportDarklyModel
import com.pelnero.operation.R
import org.koin.android.ext.android.inject

/**
 * onSkipped is not called here. It is passed on to SkipWarningDialog when the user picks skip.
 */
class OrderHelpDialog(private val onSkipped: (reason: Int?) -> Unit) :
    BaseBottomSheetFragment<DialogOrderHelpBinding>() {
    companion object OrderHelpFactory {
        fun newInstance(
            shouldShowSkip: Boolean,
            orderDetails: OrderDetails?,
            onSkipped: (reason: Int?) -> Unit
        ): OrderHelpDialog {
            return OrderHelpDialog(onSkipped).apply {
                // These keys must match the ones read in readArguments.
                arguments = bundleOf(
                    "should_show_skip" to shouldShowSkip,
                    "order_details" to orderDetails
                )
            }
        }
    }

    private var shouldShowSkip: Boolean = false
    private var orderDetails: OrderDetails? = null
    override val bindingInflater: (
        LayoutInflater, ViewGroup?, Boolean
    ) -> DialogOrderHelpBinding = DialogOrderHelpBinding::inflate

    private var supportConfig: DriverSupportDarklyModel = DriverSupportDarklyModel()
    private val remoteConfig: FeatureFlagClient by inject()
    private fun loadSupportConfig() {
        // A default model serialized as the fallback means an unset flag parses back to the
        // model's default values.
        val fallback = Gson().toJson(DriverSupportDarklyModel(), DriverSupportDarklyModel::class.java)
        val resultString = remoteConfig.getStringFlag("driver-care-options-control", fallback)
        this.supportConfig = Gson().fromJson(resultString, DriverSupportDarklyModel::class.java)
    }

    private fun readArguments() {
        // If the arguments are missing, the skip row is hidden.
        shouldShowSkip = arguments?.getBoolean("should_show_skip") ?: false
        orderDetails = arguments?.getParcelable("order_details")
        loadSupportConfig()
    }

    private fun dialNumber(phoneNumber: String) {
        // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
        val intent = Intent(Intent.ACTION_DIAL).apply { data = Uri.parse("tel:$phoneNumber") }
        startActivity(intent)
    }

    private fun callSupport() {
        // A null support number means nothing is dialed, but the click handler still dismisses the
        // sheet.
        val phoneNumber = supportConfig.supportNumber ?: return
        dialNumber(phoneNumber)
    }

    private fun setupClickListeners() {
        binding.close.setOnClickListener { dismiss() }

        binding.layoutSkipOrder.setOnClickListener {
            OrderAnalytics.confirmedHelpOption(
                hostContext,
                orderId = orderDetails?.id,
                option = binding.skipOrderTitle.text.toString()
            )
            // The warning is shown on parentFragmentManager, so it stays open after this sheet is
            // dismissed.
            showSkipWarning()
            dismiss()
        }

        binding.layoutCallSupport.setOnClickListener {
            OrderAnalytics.confirmedHelpOption(
                hostContext,
                orderId = orderDetails?.id,
                option = binding.supportTitle.text.toString()
            )
            callSupport()
            dismiss()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the transparent bottom sheet theme before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before updateVisibility, which reads the loaded arguments and config.
        readArguments()
        updateVisibility()
        setupClickListeners()
    }

    private fun showSkipWarning() {

        val skipWarningDialog = SkipWarningDialog.SkipWarningFactory.newInstance(
            orderDetails, onSkipped
        )
        skipWarningDialog.show(parentFragmentManager, null)
    }

    private fun updateVisibility() {

        // For example, if shouldShowSkip is false and showCallSupport is null, neither option can
        // be shown, so the sheet closes before any view changes.
        if (shouldShowSkip.not() && supportConfig.showCallSupport != true) {
            dismiss()
            return
        }

        binding.layoutNewHelpContainer.setVisible()

        if (shouldShowSkip.not()) binding.layoutSkipOrder.setGone()
        else binding.layoutSkipOrder.setVisible()
        // A null showCallSupport is treated as false, so the call row stays hidden.
        if (supportConfig.showCallSupport != true) binding.layoutCallSupport.setGone()
        else binding.layoutCallSupport.setVisible()
    }

}
