/*
 * Shows an order's payment totals, payment methods, shipment count and optional selected-day
 * totals, and opens the order's invoice as a PDF. The data comes from the activity-scoped
 * OrderDetailsViewModel. onViewCreated subscribes to its order details and invoice LiveData, and
 * tapping the invoice text asks that same view model to load the invoice. Each new invoice body is
 * written to a file in the app's external documents directory, and the file's path is passed to
 * PdfViewerActivity.
 */
package app.orderpayment

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.analytics3.OrderAnalytics
import app.base2.BaseViewModelFragment
import app.binding2.OrderPaymentInfoBinding
import app.common.CommonUtils
import app.orders.OrderDetailsViewModel
import com.pelnero.core.presentation.ui.pdfViewer.PdfViewerActivity
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.operation.R
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import okhttp3.ResponseBody
import app.intents.ActivityIntents

class OrderPaymentInfoFragment  : BaseViewModelFragment<OrderDetailsViewModel, OrderPaymentInfoBinding>(){
    companion object {

        fun create(): OrderPaymentInfoFragment = OrderPaymentInfoFragment()

    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> OrderPaymentInfoBinding =
        OrderPaymentInfoBinding::inflate

    /**
     * This fragment-scoped instance is separate from the activity-scoped ones returned by
     * getActivityViewModel, which are the ones observed and asked to load the invoice.
     */
    override val viewModel: OrderDetailsViewModel by viewModel()

    /**
     * Set by the order details observer and read by bindOrderDetails, the analytics call and the
     * invoice file name; it stays null until the first emission.
     */
    var orderDetails: OrderDetails? = null

    /**
     * Stores the body and opens it at once, so each accepted emission writes and shows one file.
     */
    private fun setPdfBytes(pdfBytes: ResponseBody) {
        this.pdfBytes = pdfBytes
        openInvoicePdf()
    }

    private fun openInvoicePdf() {
        val pdfBytes = this.pdfBytes
        if (pdfBytes == null) return

        // For order id 42 the name is "Acme Invoice_42.pdf", so every download for one order uses
        // the same path; with no order loaded yet, the name holds "null".
        invoiceFile =
            File(
                hostContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString(),
                "Acme Invoice_" + orderDetails?.id + ".pdf"
            )

        // The viewer is started only if the write succeeds; otherwise a short toast is shown.
        // deleteOnExit only schedules removal when the process exits.
        if (CommonUtils.writeBodyToFile(pdfBytes, invoiceFile!!)) {
            invoiceFile!!.deleteOnExit()
            // The absolute file path goes into the intent under the key "PDF_FILE_PATH".
            startActivity(
                ActivityIntents.createIntent(
                    requireActivity(),
                    PdfViewerActivity::class.java,
                    *arrayOf("PDF_FILE_PATH" to invoiceFile!!.absolutePath)
                )
            )
        } else {
            Toast.makeText(
                requireActivity(), 
                R.string.error_cutomer_invoice_file, 
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private var pdfBytes: ResponseBody? = null

    private fun observeViewModels() {
        getActivityViewModel<OrderDetailsViewModel>()
            .orderDetailsLiveData
            .observe(viewLifecycleOwner){ this.orderDetails = it
                bindOrderDetails()
            }
        val invoiceLiveData = getActivityViewModel<OrderDetailsViewModel>().invoiceLiveData
        // Read before observe() so the replayed value can be matched by reference; if nothing was
        // loaded yet this is null, and the first real body passes the check.
        val replayedInvoice = invoiceLiveData.value
        invoiceLiveData
            .observe(viewLifecycleOwner) {
                // Runs on every new invoice emission. LiveData gives its latest value to each new
                // observer, so the value already held when this view was created is skipped.
                if (it === replayedInvoice) return@observe
                // Analytics are logged before the file is written, so a failed write is still
                // counted.
                OrderAnalytics.downloadedShipmentSummary(hostContext, orderDetails?.id,orderDetails?.currentStatus)
                setPdfBytes(it)
            }
    }

    private var invoiceFile: File? = null
    private fun bindOrderDetails(){

        // Only hides the total section for drivers; nothing here makes it visible again.
        if(sharedViewModel.getUserRole().isDriver()) binding.llTotalOrderPayment.visibility = View.GONE
// set TotalPayment
        if (orderDetails?.payment!=null){
            orderDetails?.payment?.calc_grand_total?.let {
                CommonUtils.setHtmlText(CommonUtils.formatPrice(
                    it, requireContext()).toString(),binding.orderTotalPriceTxt)
            }

            orderDetails?.payment?.remaining_cash?.let {
                CommonUtils.setHtmlText(CommonUtils.formatPrice(
                    it, requireContext()).toString(),binding.orderRemainCashTxt)
            }

            orderDetails?.payment?.collected_cash?.let {
                CommonUtils.setHtmlText(CommonUtils.formatPrice(
                    it, requireContext()).toString(),binding.orderCollectedCashTxt)
            }
        }

// set payment Type

        orderDetails!!.paymentInfo!!.apply {
            // Each flag sets its own view, so several payment methods can be shown together.
            if (cash) binding.paymentCashTxt.visibility = View.VISIBLE else binding.paymentCashTxt.visibility = View.GONE
            if (wallet) binding.paymentWalletTxt.visibility = View.VISIBLE else binding.paymentWalletTxt.visibility = View.GONE
            if (online) binding.paymentOnlineTxt.visibility = View.VISIBLE else binding.paymentOnlineTxt.visibility = View.GONE
            if (bank_transfer) binding.paymentBankTransferTxt.visibility = View.VISIBLE else binding.paymentBankTransferTxt.visibility = View.GONE
        }

// number of shipments

        var shipmentCountTxt =  "\n("+
                resources.getQuantityString(R.plurals.shipment_count, orderDetails!!.shipments!!.size, orderDetails!!.shipments!!.size) +
                ")"


        binding.orderPaymentTxt.text = getString(R.string.total_order_payment) + shipmentCountTxt

// set selected day payment
        orderDetails!!.dayPayment?.apply {

            // Unlike the overall totals, these day amounts are formatted without null checks.
            CommonUtils.setHtmlText(this.calc_grand_total.let {
                CommonUtils.formatPrice(
                    it, requireContext()).toString()
            },binding.selectedDayTotalPriceTxt)

            CommonUtils.setHtmlText(this.remaining_cash.let {
                CommonUtils.formatPrice(
                    it, requireContext()).toString()
            },binding.selectedDayRemainCashTxt)

            CommonUtils.setHtmlText(this.collected_cash.let {
                CommonUtils.formatPrice(
                    it, requireContext()).toString()
            },binding.selectedDayCollectedCashTxt)


            // The count uses the order's full shipment list, the same number as the overall title.
            shipmentCountTxt =  "\n("+
                    resources.getQuantityString(R.plurals.shipment_count, orderDetails!!.shipments!!.size, orderDetails!!.shipments!!.size) +
                    ")"

            binding.selectedDayOrderPaymentTxt.text = getString(R.string.selected_day_order_payment) + shipmentCountTxt

            // The selected-day section is shown only when dayPayment is non-null and hidden
            // otherwise.
            binding.selectedDayPaymentLL.visibility = View.VISIBLE

        } ?: kotlin.run {
            binding.selectedDayPaymentLL.visibility = View.GONE
        }
        binding.run {
            customerInvoiceTxt.text = orderDetails?.id?.toString()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed.
        observeViewModels()
        setupClickListeners()
    }

    private fun setupClickListeners(){
        binding.showCustomerInvoiceTxt.setOnClickListener {
            // The loaded body comes back through the invoiceLiveData observer, not through this
            // call.
            getActivityViewModel<OrderDetailsViewModel>().loadInvoice()
        }
    }

}
