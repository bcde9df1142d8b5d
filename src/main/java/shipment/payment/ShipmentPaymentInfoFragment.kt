/*
 * Shows a shipment's payment figures: order and shipment totals, collected and remaining cash, the
 * accepted payment methods and the invoice code. Once the view exists, it observes shipment
 * details on the ShipmentViewModel shared with the host activity. Each emission is stored in
 * shipmentDetails and then rendered by bindPaymentDetails. The invoice button reads the same
 * stored field, so it expects details to have arrived before it is tapped.
 */
package shipment.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.BaseViewModelFragment
import com.pelnero.datacore.data.model.ShipmentDetails
import com.pelnero.operation.R
import app.common.CommonUtils
import app.binding2.ShipmentPaymentInfoBinding
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.shipment2.ShipmentViewModel

class ShipmentPaymentInfoFragment : BaseViewModelFragment<ShipmentViewModel, ShipmentPaymentInfoBinding>() {

    private var shipmentDetails: ShipmentDetails? = null

    override var bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ShipmentPaymentInfoBinding =
        ShipmentPaymentInfoBinding::inflate

    /**
     * This instance comes from viewModel(), so it belongs to the fragment. It is separate from the
     * activity-scoped instance that supplies the details, and createViewModel hands it to the base
     * class.
     */
    val lazyViewModel: ShipmentViewModel by viewModel()

    fun setShipmentDetails(shipmentDetails: ShipmentDetails?) {
        this.shipmentDetails = shipmentDetails
    }

    private fun observeShipmentDetails() {
        // The shipment details come from the view model shared with the host activity
        getActivityViewModel<ShipmentViewModel>().shipmentDetails.observe(viewLifecycleOwner) {
            setShipmentDetails(it)
            bindPaymentDetails()
        }
    }

    private fun bindPaymentDetails() {
        // Each amount is written only when every link of its chain is non-null. A missing value
        // leaves that view's earlier text unchanged.
        shipmentDetails?.payment?.order?.calc_grand_total?.let {
            CommonUtils.setHtmlText(
                CommonUtils.formatPrice(it, requireContext()).toString(), binding.orderTotalPriceTxt
            )
        }
        shipmentDetails?.payment?.order?.order_payment?.remaining_cash?.let {
            CommonUtils.setHtmlText(
                CommonUtils.formatPrice(it, requireContext()).toString(), binding.orderRemainCashTxt
            )
        }
        shipmentDetails?.payment?.order?.collected_cash?.let {
            CommonUtils.setHtmlText(
                CommonUtils.formatPrice(it, requireContext()).toString(), binding.orderCollectedCashTxt
            )
        }
        shipmentDetails?.payment?.shipment?.grand_total?.let {
            CommonUtils.setHtmlText(
                CommonUtils.formatPrice(it, requireContext()).toString(), binding.shipmentTotalPriceTxt
            )
        }
        shipmentDetails?.payment?.shipment?.shipment_payment?.remaining_cash?.let {
            CommonUtils.setHtmlText(
                CommonUtils.formatPrice(it, requireContext()).toString(), binding.shipmentRemainCashTxt
            )
        }
        shipmentDetails?.payment?.shipment?.collected_cash?.let {
            CommonUtils.setHtmlText(
                CommonUtils.formatPrice(it, requireContext()).toString(), binding.shipmentCollectedCashTxt
            )
        }
        // The label is the order string plus a pluralised count on a new line. shipments_count is
        // passed both to choose the plural form and to fill it. For example, a count of 3 picks
        // the plural form for three and prints 3. This line needs non-null details and order.
        binding.orderPaymentTxt.text = "${getString(R.string.order)}\n" +
                "(" + resources.getQuantityString(
            R.plurals.shipment_count,
            shipmentDetails!!.order!!.shipments_count,
            shipmentDetails!!.order!!.shipments_count
        ) + ")"
        // A payment-method view is visible only when its flag is exactly true, so null and false
        // both hide it. Without payment data the visibilities are left as they were.
        if (shipmentDetails?.payment != null) {
            val orderPayment = shipmentDetails?.payment?.order?.order_payment
            binding.paymentCashTxt.visibility = if (orderPayment?.cash == true) View.VISIBLE else View.GONE
            binding.paymentWalletTxt.visibility = if (orderPayment?.wallet == true) View.VISIBLE else View.GONE
            binding.paymentOnlineTxt.visibility = if (orderPayment?.online == true) View.VISIBLE else View.GONE
            binding.paymentBankTransferTxt.visibility = if (orderPayment?.bank_transfer == true) View.VISIBLE else View.GONE
        }
        binding.customerInvoiceTxt.text = shipmentDetails!!.code
        binding.customerInvoicesLL.visibility = View.VISIBLE
        // The order payment block is shown only to users whose role is admin.
        binding.llOrderPayment.visibility = if (sharedViewModel.getUserRole().isAdmin()) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation is bound to viewLifecycleOwner, so updates stop once the view is destroyed.
        observeShipmentDetails()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.showCustomerInvoiceTxt.setOnClickListener {
            // The invoice request uses the id of the most recently received details.
            getActivityViewModel<ShipmentViewModel>().loadCustomerInvoice(shipmentDetails!!.id)
        }
    }

    override fun createViewModel(): ShipmentViewModel = lazyViewModel

    companion object {
        /**
         * Takes no arguments because the data arrives through the shared view model.
         */
        fun newInstance() = ShipmentPaymentInfoFragment()
    }
}
