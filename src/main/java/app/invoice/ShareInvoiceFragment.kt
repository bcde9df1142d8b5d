package app.invoice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.base2.BaseBottomSheetFragment
import com.pelnero.core.presentation.ui.pdfViewer.PdfViewerActivity
import com.pelnero.operation.R
import app.binding2.DialogShareInvoiceBinding
import donedialog.DoneIndicationDialog
import app.shipment.model.LocalizedText
import app.intents.ActivityIntents
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bottom sheet that lets the user open an order's invoice as a PDF or share it on WhatsApp, acting
 * on the order id and customer phone passed in its arguments.
 */
class ShareInvoiceFragment : BaseBottomSheetFragment<DialogShareInvoiceBinding>() {

    private var orderId: Int? = null

    private val viewModel: ShareInvoiceViewModel by viewModel()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogShareInvoiceBinding =
        DialogShareInvoiceBinding::inflate

    companion object {
        private const val ARG_ORDER_ID = "ORDER_ID"
        private const val ARG_CUSTOMER_PHONE = "CUSTOMER_PHONE"

        /**
         * Puts both values in the arguments bundle, where loadOrderId and getCustomerPhone read
         * them back, so creating the fragment through this method is what supplies them.
         */
        fun newInstance(orderId: Int, customerPhone: String): ShareInvoiceFragment {
            return ShareInvoiceFragment().apply {
                arguments = bundleOf(
                    ARG_ORDER_ID to orderId,
                    ARG_CUSTOMER_PHONE to customerPhone
                )
            }
        }
    }

    /**
     * Order matters: orderId must be read before any click can use it, and observers are attached
     * before loadData asks the view model for data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadOrderId()
        setupClickListeners()
        observeViewModel()
        viewModel.loadData()
    }

    private fun loadOrderId() {
        // This is null only when there is no arguments bundle; Bundle.getInt returns 0 when the
        // key is missing.
        orderId = arguments?.getInt(ARG_ORDER_ID)
    }

    private fun setupClickListeners() = with(binding) {
        btnOpenInvoice.setOnClickListener {
            // A null orderId returns from the listener early, so the click does nothing instead of
            // calling the view model.
            viewModel.openInvoice(orderId ?: return@setOnClickListener)
        }

        btnShareOnWhatsapp.setOnClickListener {
            viewModel.shareOnWhatsapp(orderId ?: return@setOnClickListener)
        }
    }

    private fun observeViewModel() {
        // Each button's visibility is set entirely by the view model's LiveData and is not decided
        // in this fragment.
        viewModel.openInvoiceButtonVisibility().observe(viewLifecycleOwner) { visible ->
            binding.btnOpenInvoice.isVisible = visible
        }

        viewModel.shareOnWhatsappButtonVisibility().observe(viewLifecycleOwner) { visible ->
            binding.btnShareOnWhatsapp.isVisible = visible
        }

        // Each emission shows the success dialog, which then closes this sheet.
        viewModel.invoiceShared().observe(viewLifecycleOwner) {
            showSuccessDialog()
        }

        // The emitted path reaches PdfViewerActivity as the "PDF_FILE_PATH" extra, so that key
        // must match what the viewer reads.
        viewModel.pdfFilePath().observe(viewLifecycleOwner) { filePath ->
            startActivity(
                ActivityIntents.createIntent(
                    requireActivity(),
                    PdfViewerActivity::class.java,
                    arrayOf("PDF_FILE_PATH" to filePath)
                )
            )
        }

        viewModel.showLoadingEvent().observe(this) {
            showLoading()
        }

        viewModel.hideLoadingEvent().observe(this) {
            hideLoading()
        }

        viewModel.localizedMessageEvent().observe(this) { message ->
            Toast.makeText(requireActivity(), message.asString(fragmentContext), Toast.LENGTH_SHORT).show()
        }

        viewModel.messageResEvent().observe(this) { messageRes ->
            Toast.makeText(requireActivity(), messageRes, Toast.LENGTH_SHORT).show()
        }

        viewModel.messageEvent().observe(this) { message ->
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showSuccessDialog() {
        DoneIndicationDialog(
            3000L,
            message = LocalizedText(R.string.collect_cash_share_invoice_success_title),
            description = LocalizedText(getString(R.string.collect_cash_share_invoice_success_subtitle,
                getCustomerPhone())),
        ) {
            // The dialog's completion callback closes this bottom sheet as well.
            dismiss()
        }.show(parentFragmentManager, "")
    }

    /**
     * Returns null if the arguments bundle or the phone key is absent, and that null is what the
     * success subtitle then gets.
     */
    private fun getCustomerPhone() = arguments?.getString(ARG_CUSTOMER_PHONE)
}
