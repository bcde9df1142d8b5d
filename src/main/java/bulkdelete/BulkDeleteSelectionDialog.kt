/*
 * Lets the user choose which of a product's shipments to bulk delete, from a bottom sheet.
 * onCreate reads the arguments packed by newInstance. onViewCreated then fills the product header,
 * subscribes to events, wires the list and requests page 1. Each shipmentEvent response is
 * appended to the shared shipments list, which the adapter renders, and each row's is_Selected
 * flag is preset. Row taps and new pages both recompute the selection summary. Confirm passes the
 * selected ids and totals to BulkDeleteActionDialog, and a BulkQuantityDelete event dismisses this
 * sheet.
 */
package bulkdelete

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseBottomSheetFragment
import app.common.ImageLoader
import app.events.EventBus
import app.paging.LoadMoreScrollListener
import app.presentation.branches.BranchShipmentViewModel
import app.shipment.intervals.ShipmentListAdapter
import app.shipment.model.BulkQuantityDelete
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.instabug.all.R.id.design_bottom_sheet
import com.pelnero.datacore.data.model.AggregatedBranchesResponse.AggregatedBranch
import com.pelnero.datacore.data.model.ShipmentData
import com.pelnero.datacore.data.model.ShipmentDetails.ItemData
import com.pelnero.operation.R
import app.binding2.BulkDeleteSelectionDialogBinding
import dialog2.TextFormatter
import org.jetbrains.anko.runOnUiThread
import io.reactivex.disposables.Disposable
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Bottom-sheet picker that lets the user select the shipments to include in a bulk delete.
 * Shipments that are neither delivered nor cancelled and have a positive quantity are
 * pre-selected; the user deselects the ones they don't want to include before confirming.
 */
class BulkDeleteSelectionDialog :
    BaseBottomSheetFragment<BulkDeleteSelectionDialogBinding>(),
    ShipmentListAdapter.ShipmentClickListener {

    /**
     * Its id is sent as a filter on every page request; when it is null, a null id is sent.
     */
    private var branch: AggregatedBranch? = null
    private lateinit var shipmentsListAdapter: ShipmentListAdapter
    private var productData: ItemData? = null
    private var shipmentsCount: Int = 0
    /**
     * Sent unchanged with every page request.
     */
    private var statuses: String = ""
    private val viewModel: BranchShipmentViewModel by activityViewModel()
    /**
     * currentPage and numPages are overwritten by each response and compared by the scroll
     * listener to decide whether another page exists.
     */
    private var currentPage = 0
    private var numPages = 1
    /**
     * Every loaded row, in adapter order; onSkuItemSelected indexes it directly by adapter
     * position, so rows must never be reordered.
     */
    private var shipments: ArrayList<ShipmentData> = ArrayList()
    /**
     * Assigned in setupEventObservers and disposed in onDestroy.
     */
    lateinit var bulkDeleteDisposable: Disposable
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> BulkDeleteSelectionDialogBinding =
        BulkDeleteSelectionDialogBinding::inflate

    private fun setupRecyclerView() {
        shipmentsListAdapter = ShipmentListAdapter(this, shipments, 2)
        binding.shipmentsList.layoutManager = LinearLayoutManager(activity)
        binding.shipmentsList.adapter = shipmentsListAdapter
        binding.shipmentsList.addOnScrollListener(scrollListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must come from newInstance: getString returns null for a missing statuses
        // key, and the !! would then throw.
        branch = arguments?.getParcelable(BRANCH_KEY)
        shipmentsCount = arguments?.getInt(SHIPMENTS_COUNT_KEY)!!
        statuses = arguments?.getString(STATUSES_KEY)!!
        productData = arguments?.getParcelable("PRODUCT_DATA")
    }

    private val scrollListener = object : LoadMoreScrollListener() {
        override fun onLoadMore() {
            // Example: currentPage 2 and numPages 3 gives 3 <= 3, so page 3 loads; at currentPage
            // 3, 4 > 3 stops paging.
            if (currentPage + 1 <= numPages) loadNextPage()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // Expands once shown so the sheet does not open at a partial height.
        dialog.setOnShowListener { dialogInter -> expandBottomSheet(dialogInter) }
        return dialog
    }

    override fun onDestroy() {
        // Stops bus events from dismissing a dialog after the fragment is destroyed.
        bulkDeleteDisposable.dispose()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindProductDetails()
        // The observers use the lateinit adapter from setupListeners, so both must be in place
        // before the page 1 response arrives.
        setupEventObservers()
        setupListeners()
        loadShipments()
    }

    private fun loadNextPage() {
        loadShipments(currentPage + 1)
    }

    /**
     * Counts only rows that are not delivered or cancelled, are selected and have a positive
     * quantity. For example, pending rows of 2 and 3 plus a selected delivered row of 1 give 2
     * shipments and a quantity of 5.
     */
    private fun updateSelectionSummary() {
        var selectedShipments = 0
        var deletedQuantity = 0
        shipments.forEach { shipment ->
            if (shipment.status!!.contains("delivered") || shipment.status!!.contains("cancelled")) {
                // skip
            } else {
                if (shipment.is_Selected!! && shipment.quantity!! > 0) {
                    deletedQuantity += shipment.quantity!!
                    selectedShipments++
                }
            }
        }

        // Totals come from productData, not from the loaded pages, so each shows "total
        // (selected)".
        val totalShipments = productData!!.shipments_count!!
        val shipmentText = "${resources.getQuantityString(R.plurals.shipment_count, totalShipments, productData!!.shipments_count)} <font color='#5044b8'>($selectedShipments ${getString(R.string.selected)})</font>"
        val shipmentCount = TextFormatter.format(shipmentText)

        val totalQuantity = productData!!.quantity_sum!!
        val quantityText = "${resources.getQuantityString(R.plurals.product_count, totalQuantity, productData!!.quantity_sum)} <font color='#5044b8'>($deletedQuantity ${getString(R.string.selected)})</font>"
        val quantityCount = TextFormatter.format(quantityText)

        // The one-argument fromHtml is the only overload below API 24; newer versions take a mode
        // flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            binding.shipmentCounter.setText(Html.fromHtml(shipmentCount))
            binding.productCounter.setText(Html.fromHtml(quantityCount))
        } else {
            binding.shipmentCounter.setText(Html.fromHtml(shipmentCount, Html.FROM_HTML_MODE_LEGACY))
            binding.productCounter.setText(Html.fromHtml(quantityCount, Html.FROM_HTML_MODE_LEGACY))
        }

        // Confirm stays disabled until at least one countable shipment is selected.
        binding.confirmButton.isEnabled = selectedShipments != 0
    }

    private fun bindProductDetails() {
        productData?.let { product ->
            if (product.image.isNullOrEmpty()) {
                binding.productImage.visibility = View.GONE
            } else {
                ImageLoader.loadImage(product.image, binding.productImage, context)
            }

            binding.productTitleText.text = product.title

            if (product.sub_title.isNullOrEmpty()) {
                binding.productSubtitleText.visibility = View.GONE
            } else {
                binding.productSubtitleText.visibility = View.VISIBLE
                binding.productSubtitleText.text = product.sub_title
            }

            // A quantity of 3 renders "3 ☓ display"; a null quantity or one of 1 shows the display
            // text alone.
            val productConsume = if ((product.quantity
                    ?: 0) > 1
            ) "${product.quantity} ☓ ${product.consumable_display}" else product.consumable_display
            binding.productConsumeText.text = productConsume

            val numberShipment =
                resources.getQuantityString(R.plurals.shipment_count, product.shipments_count!!, product.shipments_count)
            val shipmentCount = TextFormatter.format(numberShipment)

            val numberProduct =
                resources.getQuantityString(R.plurals.product_count, product.quantity_sum!!, product.quantity_sum)
            val productCount = TextFormatter.format(numberProduct)

            // Initial totals without a selected count; updateSelectionSummary later replaces them.
            binding.shipmentCounter.setCurrentText(shipmentCount)
            binding.productCounter.setCurrentText(productCount)
        }
    }

    override fun onSkuItemSelected(shipment: ShipmentData, position: Int) {
        // Toggles any row, even a delivered one, but the summary and the confirm step ignore
        // delivered and cancelled rows.
        shipments[position].is_Selected = !shipments[position].is_Selected!!
        shipmentsListAdapter.notifyItemChanged(position)
        updateSelectionSummary()
    }

    override fun onShipmentAction(shipment: ShipmentData, view: View, position: Int) = Unit

    private fun loadShipments(page: Int = 1) {
        // Results arrive asynchronously through viewModel.shipmentEvent, not as a return value.
        viewModel.loadShipments(2, page, statuses, branch?.id, productData?.package_id)
    }

    private fun setupListeners() {
        setupRecyclerView()
        binding.confirmButton.setOnClickListener { showBulkDeleteDialog() }
    }

    private fun showBulkDeleteDialog() {
        // Applies the same filter as updateSelectionSummary, so the counts passed on match the
        // summary on screen.
        val selectedIds = arrayListOf<Int>()
        var totalSelectedShipments = 0
        var totalSelectedQuantity = 0
        shipments.forEach { shipment ->
            if (shipment.status!!.contains("delivered") || shipment.status!!.contains("cancelled")) {
                // skip
            } else {
                if (shipment.is_Selected!! && shipment.quantity!! > 0) {
                    totalSelectedQuantity += shipment.quantity!!
                    totalSelectedShipments++
                    selectedIds.add(shipment.id!!)
                }
            }
        }
        BulkDeleteActionDialog.newInstance(
            totalSelectedShipments,
            totalSelectedQuantity,
            productData,
            selectedIds
        ).show(requireFragmentManager(), BulkDeleteActionDialog.tag)
    }

    private fun expandBottomSheet(dialog: DialogInterface) {
        val bottomSheetDialog = dialog as BottomSheetDialog
        // The cast requires super.onCreateDialog to return a BottomSheetDialog.
        val bottomSheet = bottomSheetDialog.findViewById<View>(design_bottom_sheet) as FrameLayout
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun setupEventObservers() {
        bulkDeleteDisposable = EventBus.eventsOfType(BulkQuantityDelete::class.java).subscribe { event ->
            requireContext().runOnUiThread {
                val dialog = dialog
                dialog?.run { if (isShowing) dismiss() }
            }
        }
        viewModel.shipmentEvent.observe(this) { response ->
            this.numPages = response.num_pages
            this.currentPage = response.current_page

            // Page 1 replaces the list, so a reload does not duplicate rows.
            if (currentPage == 1) shipments.clear()

            for (it in response.result) {
                // Preselects rows whose status contains neither substring and whose quantity is
                // above zero. All other rows are still listed but start unselected.
                if (!(it.status!!.contains("delivered") || it.status!!.contains("cancelled")) && it.quantity!! > 0) {
                    it.is_Selected = true
                    shipments.add(it)
                } else {
                    it.is_Selected = false
                    shipments.add(it)
                }
            }

            shipmentsListAdapter.notifyDataSetChanged()

            // With numPages 3, pages 1 and 2 keep confirm hidden and the loading animation
            // running; only the last page reveals confirm.
            if (currentPage == numPages) {
                binding.confirmButton.visibility = View.VISIBLE
                binding.animationView.visibility = View.GONE
            }
            updateSelectionSummary()
        }
    }
    companion object {
        private const val TAG = "BulkDeleteSelectionDialog"
        private const val BRANCH_KEY = "BRANCH"
        private const val STATUSES_KEY = "STATUSES"
        private const val SHIPMENTS_COUNT_KEY = "SHIPMENTS_COUNT"

        /**
         * These getters expose the private keys that newInstance writes and onCreate reads.
         */
        fun getBranchKey() = BRANCH_KEY
        fun getShipmentsCountKey() = SHIPMENTS_COUNT_KEY
        fun getStatusesKey() = STATUSES_KEY
        fun getDialogTag() = TAG

        fun newInstance(
            branch: AggregatedBranch?,
            statuses: String,
            productData: ItemData?,
            shipmentsCount: Int
        ) =
            BulkDeleteSelectionDialog().apply {
                arguments = Bundle().apply {
                    putInt(getShipmentsCountKey(), shipmentsCount)
                    putParcelable(getBranchKey(), branch)
                    putString(getStatusesKey(), statuses)
                    // This literal must match the key read in onCreate.
                    putParcelable("PRODUCT_DATA", productData)
                }
            }
    }

}
