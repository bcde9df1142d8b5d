/*
 * Reads the product and shipment ids from arguments in onCreate, then in onViewCreated binds the
 * counters and product views, fills the reason list from the shared ViewModel and keeps confirm
 * disabled until a reason is tapped. Confirm sends a zero quantity for every listed shipment id
 * with the chosen reason. A BulkQuantityDelete event on the EventBus closes the sheet, and that
 * subscription is disposed in onDestroy. The reasons request is issued last, after the observer
 * and buttons are in place.
 */
package bulkdelete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics3.AnalyticsTracker
import app.base2.BaseBottomSheetFragment
import app.binding2.BulkDeleteActionDialogBinding
import app.common.ImageLoader
import app.events.EventBus
import app.order.quantity.OrderEditViewModel
import app.shipment.model.BulkQuantityDelete
import com.pelnero.datacore.data.model.Reason
import com.pelnero.datacore.data.model.ShipmentDetails.ItemData
import com.pelnero.operation.R
import dialog2.TextFormatter
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.runOnUiThread
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import shipment.delivery.ReasonSegmentAdapter

/**
 * Second step of a bulk delete: shows the product with the number of shipments and the quantity
 * chosen in BulkDeleteSelectionDialog, asks for an edit-quantity reason and, on confirm, sets the
 * product's quantity to 0 in those shipments through the host activity's OrderEditViewModel (whose
 * answer the aggregated basket observes).
 */
class BulkDeleteActionDialog : BaseBottomSheetFragment<BulkDeleteActionDialogBinding>(),
    ReasonSegmentAdapter.OnItemClickListener {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> BulkDeleteActionDialogBinding =
        BulkDeleteActionDialogBinding::inflate

    private val viewModel: OrderEditViewModel by activityViewModel()
    /**
     * Held as Any but cast to Reason in onItemClick, so every element must be a Reason.
     */
    private val reasons = arrayListOf<Any>()
    private lateinit var reasonsAdapter: ReasonSegmentAdapter
    /**
     * Stays null until the first reason tap.
     */
    private var selectedReasonId: Int? = null
    private var productData: ItemData? = null
    private var shipmentIds = arrayListOf<Int>()
    /**
     * Assigned in onViewCreated, which is why onDestroy checks isInitialized before disposing.
     */
    private lateinit var bulkDeleteDisposable: Disposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate so bindProduct and the confirm handler can use them once the view
        // exists.
        productData = arguments?.getParcelable(PRODUCT_DATA_KEY)
        // Without arguments the list is empty, and confirm then sends an update for no shipments.
        shipmentIds = arguments?.getIntegerArrayList(SHIPMENT_IDS_KEY) ?: arrayListOf()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindProduct()
        reasonsAdapter = ReasonSegmentAdapter(this, reasons)
        binding.reasonsList.layoutManager = LinearLayoutManager(context)
        binding.reasonsList.adapter = reasonsAdapter
        // Each delivery replaces the list wholesale; a null value clears it.
        viewModel.reasons.observe(viewLifecycleOwner) {
            reasons.clear()
            reasons.addAll(it ?: arrayListOf())
            reasonsAdapter.notifyDataSetChanged()
        }
        // Closes once the delete has gone through, as the selection sheet does.
        bulkDeleteDisposable = EventBus.eventsOfType(BulkQuantityDelete::class.java).subscribe {
            // The subscription sets no scheduler, so the dismiss is posted to the UI thread, and
            // it runs only while the dialog exists and is showing.
            requireContext().runOnUiThread { dialog?.run { if (isShowing) dismiss() } }
        }
        // Only onItemClick enables it, so a reason is chosen before anything can be sent.
        binding.confirmButton.isEnabled = false
        binding.backButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener {
            // Without productData or its package_id the tap sends nothing.
            val packageId = productData?.package_id ?: return@setOnClickListener
            AnalyticsTracker.trackBulkDeleted(requireContext())
            viewModel.updateOrderProductQuantity(shipmentIds, 0, packageId, selectedReasonId, "")
        }
        viewModel.getEditQuantityReasons()
    }

    private fun bindProduct() {
        // Missing arguments read as 0, so the counters show the zero plural form, for example "0"
        // shipments.
        val shipments = arguments?.getInt(SHIPMENTS_COUNT_KEY) ?: 0
        val quantity = arguments?.getInt(QUANTITY_KEY) ?: 0
        binding.shipmentCounter.setCurrentText(
            TextFormatter.format(resources.getQuantityString(R.plurals.shipment_count, shipments, shipments))
        )
        binding.productCounter.setCurrentText(
            TextFormatter.format(resources.getQuantityString(R.plurals.product_count, quantity, quantity))
        )
        binding.warningText.text = getString(R.string.bulk_delete_warning)
        // With null productData the product views keep their layout defaults.
        productData?.let { product ->
            if (product.image.isNullOrEmpty()) binding.productImage.visibility = View.GONE
            else ImageLoader.loadImage(product.image, binding.productImage, context)
            binding.productTitleText.text = product.title
            binding.productSubtitleText.text = product.sub_title
            binding.productSubtitleText.visibility = if (product.sub_title.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.productConsumeText.text = product.consumable_display
        }
    }

    /** Single choice: the tapped reason is the one sent; confirming needs one. */
    override fun onItemClick(position: Int, view: View) {
        // Every flag is cleared first; tapping position 2 after position 0 leaves only 2 selected.
        reasons.forEach { (it as Reason).isSelected = false }
        (reasons[position] as Reason).isSelected = true
        selectedReasonId = (reasons[position] as Reason).id
        // The whole list is refreshed because the previously selected row can be at any position.
        reasonsAdapter.notifyDataSetChanged()
        binding.confirmButton.isEnabled = true
    }

    override fun onDestroy() {
        if (::bulkDeleteDisposable.isInitialized) bulkDeleteDisposable.dispose()
        super.onDestroy()
    }

    companion object {
        const val tag = "BulkDeleteActionDialog"
        private const val SHIPMENTS_COUNT_KEY = "SHIPMENTS_COUNT"
        private const val QUANTITY_KEY = "QUANTITY"
        private const val PRODUCT_DATA_KEY = "PRODUCT_DATA"
        private const val SHIPMENT_IDS_KEY = "SHIPMENT_IDS"

        /**
         * productData may be null; the dialog then shows no product and confirm does nothing.
         */
        fun newInstance(
            shipmentsCount: Int,
            quantity: Int,
            productData: ItemData?,
            shipmentIds: ArrayList<Int>
        ) = BulkDeleteActionDialog().apply {
            arguments = Bundle().apply {
                putInt(SHIPMENTS_COUNT_KEY, shipmentsCount)
                putInt(QUANTITY_KEY, quantity)
                putParcelable(PRODUCT_DATA_KEY, productData)
                putIntegerArrayList(SHIPMENT_IDS_KEY, shipmentIds)
            }
        }
    }
}
