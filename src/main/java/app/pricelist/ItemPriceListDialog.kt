/*
 * Bottom sheet that shows one shipment item's details above a list of price-list entries loaded
 * for that item's package_id in a branch. newInstance packs the item, optional branch and status
 * string into arguments, and onCreate reads them back. onViewCreated registers an observer on the
 * activity-scoped BranchShipmentViewModel and then binds the item and requests the list. Each
 * emitted list replaces the contents of priceListItems, which the adapter holds by reference.
 * Tapping a row opens ShipmentDetailsActivity for that row's shipment.
 */
package app.pricelist

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseBottomSheetFragment
import app.presentation.branches.BranchShipmentViewModel
import com.pelnero.datacore.data.model.AggregatedBranchesResponse.AggregatedBranch
import com.pelnero.datacore.data.model.PriceListItem
import com.pelnero.datacore.data.model.ShipmentDetails.ItemData
import com.pelnero.operation.ui.shipmentDetails.ShipmentDetailsActivity
import app.common.ImageLoader
import app.binding2.ItemPriceListDialogBinding
import intent.intentFor
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodel.session.SessionViewModel
import app.shipments.dialog.ShipmentsDialog

class ItemPriceListDialog : BaseBottomSheetFragment<ItemPriceListDialogBinding>(), PriceListAdapter.OnItemClickListener {

    private lateinit var priceListAdapter: PriceListAdapter
    private var branch: AggregatedBranch? = null
    private lateinit var productItem: ItemData
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ItemPriceListDialogBinding =
        ItemPriceListDialogBinding::inflate

    /**
     * This same instance is handed to PriceListAdapter, so it must be refilled in place rather
     * than reassigned, or the adapter would keep showing the old list.
     */
    private val priceListItems = arrayListOf<PriceListItem>()
    /**
     * Read from arguments in onCreate and passed unchanged to loadPriceList as the status filter.
     */
    private var statuses: String = ""

    /**
     * Scoped to the host activity, so LiveData hands a newly registered observer its current
     * value, which may be a list loaded earlier through the same view model.
     */
    private val viewModel by activityViewModel<BranchShipmentViewModel>()
    /**
     * Scoped to this fragment and used only to read the user role that decides which amounts each
     * row shows.
     */
    private val otherViewModel by viewModel<SessionViewModel>()

    private fun fetchPriceList() {
        // Requires a branch; newInstance accepts null, and then no price list is requested.
        val currentBranch = branch ?: return
        viewModel.loadPriceList(currentBranch.id, productItem.package_id, statuses)
    }

    private fun loadContent() {
        // This runs setupRecyclerView and assigns priceListAdapter. The observer registered just
        // before in onViewCreated only fires once the fragment is started, which happens after
        // this call.
        bindItemDetails()
        fetchPriceList()
    }

    private fun setupRecyclerView() {
        priceListAdapter = PriceListAdapter(
            itemClick = this,
            priceListItems = priceListItems,
            userRole = otherViewModel.getUserRole()
        )
        binding.rvItemPriceList.layoutManager = LinearLayoutManager(activity)
        binding.rvItemPriceList.adapter = priceListAdapter
    }

    private fun bindItemDetails() {
        setupRecyclerView()

        if (productItem.image.isNullOrEmpty()) {
            binding.productImg.visibility = View.GONE
        } else {
            ImageLoader.loadImage(productItem.image!!, binding.productImg, requireContext())
        }
        binding.productTitleTxt.text = productItem.title
        if (productItem.sub_title.isNullOrEmpty()) {
            binding.productSubTitleTxt.visibility = View.GONE
        } else {
            binding.productSubTitleTxt.visibility = View.VISIBLE
            binding.productSubTitleTxt.text = productItem.sub_title
        }

        // For example, quantity 3 with consumable_display "kg" gives "3 ☓ kg", while quantity 1 or
        // less shows just "kg"; a null quantity, or a null display in the second case, throws on
        // !!.
        binding.productConsumeTxt.text = if (productItem.quantity!! > 1)
            productItem.quantity.toString() + " ☓ " + productItem.consumable_display
        else productItem.consumable_display!!

        // Shown as-is with no formatting, unlike the quantity line above.
        binding.quantityTxt.text = productItem.quantity_sum.toString()
    }

    override fun onItemClick(position: Int) {
        // position is the adapter position reported by PriceListAdapter, which indexes the same
        // list the adapter binds from.
        val item = priceListItems[position]
        val intent = activity?.intentFor(
            ShipmentDetailsActivity::class.java,
            "ShipmentID" to item.shipment_id,
            "ShipmentCode" to item.shipment_code
        )
        // activity is null once the fragment is detached, and then no screen is started.
        intent?.let { startActivity(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The item and statuses are required, and !! throws if the fragment was not created
        // through newInstance; the branch may be null.
        productItem = arguments?.getParcelable(itemDataKey)!!
        branch = arguments?.getParcelable(ShipmentsDialog.branchKey)
        statuses = arguments?.getString(ShipmentsDialog.statusesKey)!!
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A window feature can only be requested before the dialog's content is set, which is
            // why it is done here on the freshly created dialog.
            window!!.requestFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(true)
            setCancelable(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observePriceList()
        loadContent()
    }

    private fun observePriceList() {
        // Each emission clears the list and copies in the new one, then redraws every row, so an
        // empty list empties the sheet.
        viewModel.priceListLiveData.observe(this) {
            priceListItems.clear()
            priceListItems.addAll(it)
            priceListAdapter.notifyDataSetChanged()
        }
    }

    companion object {

        val tag: String = "ItemPriceListDialog"
        val itemDataKey = "ITEM_DATA"

        /**
         * The branch and statuses keys come from ShipmentsDialog, so both dialogs read these
         * arguments under the same names.
         */
        fun newInstance(
            itemData: ItemData,
            branch: AggregatedBranch?,
            statuses: String
        ): ItemPriceListDialog {
            val fragment = ItemPriceListDialog()
            val args = Bundle()
            args.putParcelable(itemDataKey, itemData)
            args.putParcelable(ShipmentsDialog.branchKey, branch)
            args.putString(ShipmentsDialog.statusesKey, statuses)
            fragment.arguments = args
            return fragment
        }
    }
}
