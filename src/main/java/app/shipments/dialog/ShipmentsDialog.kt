/*
 * Shows a bottom sheet listing shipments for one view type, and optionally one branch and one
 * product, fetched page by page through the activity-scoped BranchShipmentViewModel. newInstance
 * packs the inputs into arguments, and onCreate copies them into fields. onViewCreated then fills
 * the header and product card, subscribes to shipmentEvent, attaches the list and requests page 1.
 * Each delivered page updates the paging fields: page 1 replaces the list, and later pages append
 * to it. Tapping a row opens shipment details unless the user is a driver.
 */
package app.shipments.dialog

import app.shipment.intervals.ShipmentListAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseBottomSheetFragment
import com.pelnero.datacore.data.model.AggregatedBranchesResponse
import com.pelnero.datacore.data.model.ShipmentData
import com.pelnero.datacore.data.model.ShipmentDetails
import com.pelnero.operation.R
import com.pelnero.operation.ui.shipmentDetails.ShipmentDetailsActivity
import app.binding2.ShipmentsDialogBinding
import app.common.ImageLoader
import org.jetbrains.anko.intentFor
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.paging.LoadMoreScrollListener
import app.viewmodel.session.SessionViewModel
import app.presentation.branches.BranchShipmentViewModel

class ShipmentsDialog() : BaseBottomSheetFragment<ShipmentsDialogBinding>(), ShipmentListAdapter.ShipmentClickListener {
    /**
     * currentPage and numPages are copied from the last response. Because numPages starts at 1, a
     * scroll before any response still passes the check and asks for page 1.
     */
    private var currentPage = 0
    private var numPages = 1
    /**
     * Used only in the header text.
     */
    private var shipmentsCount = 0

    private var statuses = ""
    private var viewType = 0
    private var branch: AggregatedBranchesResponse.AggregatedBranch? = null
    /**
     * Scoped to the host activity, so the shipment data lives beyond this sheet. sessionViewModel
     * is scoped to this fragment instead.
     */
    private val viewModel by activityViewModel<BranchShipmentViewModel>()
    private val sessionViewModel by viewModel<SessionViewModel>()

    private lateinit var shipmentsListAdapter: ShipmentListAdapter

    /**
     * The adapter holds this same list, so it is changed in place and the adapter is then told to
     * redraw.
     */
    private val shipments = ArrayList<ShipmentData>()

    private var productData: ShipmentDetails.ItemData? = null

    companion object {
        fun newInstance(
            viewType: Int,
            branch: AggregatedBranchesResponse.AggregatedBranch?,
            statuses: String,
            productData: ShipmentDetails.ItemData?,
            shipmentsCount: Int,
        ): ShipmentsDialog {
            // The values travel in arguments so they survive recreation. onCreate reads them back
            // with the same keys, including the literal "PRODUCT_DATA".
            val dialogFragment = ShipmentsDialog()
            dialogFragment.arguments = Bundle().apply {
                putInt(shipmentsCountKey, shipmentsCount)
                putInt(viewTypeKey, viewType)
                putParcelable(branchKey, branch)
                putString(statusesKey, statuses)
                putParcelable("PRODUCT_DATA", productData)
            }
            return dialogFragment
        }

        val tag: String = "ShipmentsDialog"

        val viewTypeKey = "VIEW_TYPE"
        val branchKey = "BRANCH"
        val statusesKey = "STATUSES"
        val shipmentsCountKey = "SHIPMENTS_COUNT"
    }

    override val bindingInflater = ShipmentsDialogBinding::inflate

    // Requests the next page while more pages remain
    private val scrollListener = object : LoadMoreScrollListener() {
        override fun onLoadMore() {
            // For example, with currentPage 2 and numPages 3, page 3 is requested. With
            // currentPage 3 and numPages 3, 4 > 3 and nothing more is loaded.
            if (currentPage + 1 <= numPages) {
                loadNextPage()
            }
        }
    }

    private fun loadNextPage() {
        loadPage(currentPage + 1)
    }

    /**
     * A missing branch or product sends a null id, so the query is not narrowed by it.
     */
    private fun loadPage(page: Int) {
        viewModel.loadShipments(
            viewType,
            page,
            statuses,
            branch?.id,
            productData?.package_id,
        )
    }

    override fun onShipmentAction(shipment: ShipmentData, view: View, position: Int) {
        // Only a tap on the whole row (action 0) opens details, and never for a driver.
        if (position == 0) {
            if (sessionViewModel.getUserRole().isDriver().not())
                startActivity(
                    requireActivity().intentFor<ShipmentDetailsActivity>(
                        "ShipmentID" to shipment.id,
                        "ShipmentCode" to shipment.code
                    )
                )
        }
    }

    override fun onSkuItemSelected(shipment: ShipmentData, position: Int) {
        TODO("Not yet implemented")
    }

    private fun setupRecyclerView() {
        // The adapter gets the shared shipments list and the constant 0 as its third argument.
        shipmentsListAdapter = ShipmentListAdapter(
            this,
            shipments,
            0
        )

        binding.shipmentsList.layoutManager = LinearLayoutManager(activity)
        binding.shipmentsList.adapter = shipmentsListAdapter
        binding.shipmentsList.addOnScrollListener(scrollListener)
    }

    private fun bindProductInfo() {
        productData?.apply {
            // The image view is hidden when there is no image URL.
            if (!image.isNullOrEmpty()) {
                ImageLoader.loadImage(image!!, binding.productImage, requireContext())
            } else {
                binding.productImage.visibility = View.GONE
            }
            binding.productTitle.text = title
            if (sub_title.isNullOrEmpty()) {
                binding.productSubTitle.visibility = View.GONE
            } else {
                binding.productSubTitle.visibility = View.VISIBLE
                binding.productSubTitle.text = sub_title
            }
            // quantity must be non-null here. A quantity of 3 gives "3 ☓ <display>", while 1 or
            // less shows consumable_display alone, which must then be non-null.
            binding.productConsume.text =
                if (quantity!! > 1)
                    "${quantity} \u2613 $consumable_display"
                else
                    consumable_display!!

            binding.productItem.visibility = View.VISIBLE
        } ?: run { binding.productItem.visibility = View.GONE }

        // View type 0 shows the "all shipments" string with the count. Types 1 and 2 show the
        // branch name and need branch to be non-null. Any other value leaves the header unchanged.
        when(viewType) {
            0 -> {
                binding.headerText.text = getString(R.string.all_shipments) + "($shipmentsCount)"
            }
            1, 2 -> {
                binding.headerText.text = "${branch!!.name}($shipmentsCount)"
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! calls need arguments with a statuses string, which newInstance always supplies.
        viewType = arguments?.getInt(viewTypeKey)!!
        branch = arguments?.getParcelable(branchKey)
        shipmentsCount = arguments?.getInt(shipmentsCountKey)!!
        statuses = arguments?.getString(statusesKey)!!
        productData = arguments?.getParcelable("PRODUCT_DATA")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The title is removed before content is set.
            window!!.requestFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(true)
            setCancelable(true)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header and product card come from the fields set in onCreate. The first page is
        // requested last, once the observer and adapter are in place.
        bindProductInfo()
        observeShipments()
        initList()
        loadPage(1)
    }

    private fun initList() {
        setupRecyclerView()
    }

    private fun observeShipments() {
        viewModel.shipmentEvent.observe(this) {
            numPages = it.num_pages
            currentPage = it.current_page
            // A response for page 1 drops earlier rows, so a reload does not duplicate them. Every
            // other page is appended.
            if (currentPage == 1)
                shipments.clear()
            shipments.addAll(it.result)
            shipmentsListAdapter.notifyDataSetChanged()
        }
    }
}
