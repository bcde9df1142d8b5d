/*
 * Shows a shipment's basket as a sticky-header list and lets the user act on single items. The
 * activity-scoped ShipmentViewModel pushes ShipmentDetails to refreshDetails. That method fills
 * the items list with one header per group followed by the group's items, updates the count and
 * totals text, then notifies the adapter. Taps come back through onItemAction, which opens a
 * quantity editor, a request dialog or a zoomed image for the tapped item. When OrderEditViewModel
 * emits itemDataEvent, the open quantity dialog is dismissed and the host ShipmentDetailsActivity
 * reloads the shipment.
 */
package app.shipment.basket

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.base2.BaseViewModelFragment
import app.common.CommonUtils
import app.common.CommonUtils.formatPrice
import app.common.CommonUtils.setHtmlText
import app.common.ImageLoader
import app.order.quantity.EditProductQuantityDialog
import app.order.quantity.OrderEditViewModel
import app.shipment2.ShipmentViewModel
import dordero.CostUpdateRequestDialog
import dordero.DeleteRequestDialog
import dordero.ImageUpdateRequestDialog
import dordero.UpdateRequestData
import com.github.chrisbanes.photoview.PhotoView
import com.jay.widget.StickyHeadersLinearLayoutManager
import com.pelnero.datacore.data.model.IBasketItem
import com.pelnero.datacore.data.model.ItemHeader
import com.pelnero.datacore.data.model.ShipmentDetails
import com.pelnero.operation.R
import com.pelnero.operation.databinding.FragmentShipmentBasketBinding
import com.pelnero.operation.ui.shipmentDetails.ShipmentDetailsActivity
import org.jetbrains.anko.support.v4.browse
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as its own adapter listener, so row taps arrive at onItemAction with the row position and
 * an action type.
 */
class ShipmentBasketFragment : BaseViewModelFragment<ShipmentViewModel, FragmentShipmentBasketBinding>(), BasketAdapter.ItemActionListener {
    /**
     * Both views are looked up in the hosting activity in onViewCreated and are used only by the
     * image-zoom action.
     */
    lateinit var zoomImageView: PhotoView
    lateinit var container: ViewGroup
    val viewModelInstance: ShipmentViewModel by viewModel()
    private lateinit var productListAdapter: BasketAdapter
    private var quantityDialog: EditProductQuantityDialog?=null
    /**
     * Mixed list of ItemHeader and ShipmentDetails.ItemData rows; it is passed to the adapter once
     * and then cleared and refilled on each refresh.
     */
    private val items = ArrayList<IBasketItem>()
    /**
     * Null until the first observer delivery; every method that reads it with !! throws if called
     * before then.
     */
    var shipmentDetails : ShipmentDetails? = null
    private var optionDialog: ImageUpdateRequestDialog? = null
    private var detailDialog: CostUpdateRequestDialog?=null
  private var noteDialog: DeleteRequestDialog?=null

    private fun setupRecyclerView() {
        // Role and sync flag are read once here, so later changes to them do not reach this
        // adapter.
        productListAdapter = BasketAdapter(this, items, 0, sharedViewModel.getUserRole(), viewModelInstance.isSyncRequired())
        binding.rvBasketList.layoutManager = StickyHeadersLinearLayoutManager<BasketAdapter>(context)
        binding.rvBasketList.adapter = productListAdapter
        binding.rvBasketList.isNestedScrollingEnabled=true
    }

    private fun observeViewModels() {
        // Activity-scoped, so it is the ShipmentViewModel the host activity updates, not the
        // fragment-scoped viewModelInstance.
        val ownerViewModel = getSharedViewModel<ShipmentViewModel>()
        ownerViewModel.shipmentDetails.observe(viewLifecycleOwner) { details ->
            shipmentDetails  = details
            refreshDetails()
        }
        val ownerViewModel1 = getSharedViewModel<OrderEditViewModel>()
        // Each emission closes the stored quantity dialog and asks the host to reload, which later
        // arrives again through shipmentDetails; the cast requires the host to be
        // ShipmentDetailsActivity.
        ownerViewModel1.itemDataEvent.observe(viewLifecycleOwner) {
            quantityDialog?.dismiss()
            (activity as ShipmentDetailsActivity).refreshShipment()
        }
    }

    private fun setClickListeners() {
        binding.orderUrlTxt.setOnClickListener {
            // Tapping before details arrive throws on the !!.
            if (!shipmentDetails!!.url.isNullOrEmpty()) {
                shipmentDetails!!.url?.let { it -> browse(it) }
            }
        }
    }
    private fun refreshDetails(){
        if (shipmentDetails!!.url!=null){
            val string = SpannableString(shipmentDetails!!.url)
            // Underlines the whole URL, from index 0 to its full length.
            string.setSpan(UnderlineSpan(), 0, string.length, 0)
            binding.orderUrlTxt.text=string
        }
        // For suppliers the price fields are hidden and the total cost is shown; the role switch
        // below may still set these views again.
        if (sharedViewModel.getUserRole().isAnySupplier()){
            binding.totalPriceHeadTxt.visibility= View.GONE
            binding.totalPriceTxt.visibility= View.GONE
            setHtmlText(shipmentDetails!!.payment.shipment!!.total_cost_from_supplier.formatPrice(requireContext()).toString(), binding.totalCostTxt)
        }
        binding.shipmentBranchTxt.text=shipmentDetails!!.basket.branch.name
        if (!shipmentDetails!!.basket.replacement_option.isNullOrEmpty()){
            binding.replaceOptionTxt.text=shipmentDetails!!.basket.replacement_option
        }
        // Rebuilt from scratch so stale rows never remain. Example: one group with three items,
        // one having ordered_quantity 0, gives four rows, totalCount 3 and cancelledCount 1,
        // because headers are not counted.
        items.clear()
        var cancelledCount = 0
        var totalCount = 0
        for (item in shipmentDetails!!.basket.items) {
            items.add(ItemHeader(item.group_name!!))
            for (itemData in item.data!!) {
                items.add(itemData)
                totalCount++
                if (itemData.ordered_quantity == 0) {
                    cancelledCount++
                }
            }
        }
        if (cancelledCount==0){
            binding.txtProductsCount.text= resources.getQuantityString(R.plurals.product_count, totalCount, totalCount)
        }else{
            val baseText = resources.getQuantityString(R.plurals.product_count, totalCount, totalCount)
            // With cancelledCount 1 this appends " (1 " plus the cancelled string inside a colored
            // font tag, rendered as HTML after the plural base text.
            val cancelledText = " (<font color='#ff4314'>$cancelledCount " + getString(R.string.cancelled) + "</font>)"
            setHtmlText("$baseText$cancelledText",binding.txtProductsCount)
        }
        // Runs after the list is complete so the adapter redraws headers and items together.
        productListAdapter.notifyDataSetChanged()
            // user role reported by the hosting activity; other values leave the totals untouched
            when((activity as ShipmentDetailsActivity).userRole){
                // Same output as roles 0 and 3: both cost and price totals are set.
                1->{

                    setHtmlText(shipmentDetails!!.payment!!.shipment!!.total_cost_from_supplier.formatPrice(requireContext()).toString(), binding.totalCostTxt)
                    setHtmlText(shipmentDetails!!.payment!!.shipment!!.cart_total_before_discount.formatPrice(requireContext()).toString(), binding.totalPriceTxt)
                }
                // Hides the cost fields and shows only the price before discount.
                2->{
                    binding.totalCostHeadTxt.visibility= View.GONE
                    binding.totalCostTxt.visibility= View.GONE
                    setHtmlText(shipmentDetails!!.payment!!.shipment!!.cart_total_before_discount.formatPrice(requireContext()).toString(), binding.totalPriceTxt)
                }
                0, 3->{
                    setHtmlText(shipmentDetails!!.payment!!.shipment!!.total_cost_from_supplier.formatPrice(requireContext()).toString(), binding.totalCostTxt)
                    setHtmlText(shipmentDetails!!.payment!!.shipment!!.cart_total_before_discount.formatPrice(requireContext()).toString(), binding.totalPriceTxt)
                }
        }

    }

    /**
     * setupRecyclerView must run before observeViewModels, because refreshDetails uses the
     * lateinit productListAdapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeViewModels()
        setClickListeners()
        zoomImageView=requireActivity().findViewById(R.id.zoomImageView)
        container=requireActivity().findViewById(R.id.container)
    }

    /**
     * position must index an ItemData row; a header row fails the cast below.
     */
    override fun onItemAction(position: Int, view: View, type: Int) {
        val data=
            UpdateRequestData(shipmentDetails!!.id, shipmentDetails!!.code!!,shipmentDetails!!.basket.branch)

        val itemData = items[position] as ShipmentDetails.ItemData
        // type identifies which item action was tapped in the adapter
        when (type) {
            0 -> {
                // Edits are refused once the shipment is delivered or cancelled, matched by exact
                // status string.
                if (shipmentDetails!!.current_status=="delivered"||shipmentDetails!!.current_status=="cancelled") {
                    Toast.makeText(requireActivity(), R.string.product_cannot_edit, Toast.LENGTH_SHORT).show()
                }else{
                    // No dialog opens when the shipment has no order.
                    shipmentDetails?.order?.let { order ->
                        quantityDialog=EditProductQuantityDialog.newInstance(order.id,data,itemData)
                        quantityDialog?.show(parentFragmentManager,"EditProductQuantityDialog")
                    }

                }
            }
            1 -> {
                // Loads the item image into the activity's zoom view, then opens the zoom from the
                // tapped view.
                ImageLoader.loadImage(itemData.image!!, zoomImageView, requireContext())
                CommonUtils.openZoomImage(view, zoomImageView, requireContext(), container)
            }
            2 -> {
                detailDialog= CostUpdateRequestDialog.newInstance(data,itemData)
                detailDialog?.show(parentFragmentManager,CostUpdateRequestDialog.tag)
            }
            3 -> {
                optionDialog= ImageUpdateRequestDialog.newInstance(data,itemData)
                optionDialog?.show(parentFragmentManager,ImageUpdateRequestDialog.TAG)
            }
            4 -> {
                noteDialog= DeleteRequestDialog.newInstance(data,itemData)
                noteDialog?.show(parentFragmentManager,DeleteRequestDialog.tag)
            }
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentShipmentBasketBinding
        get() = FragmentShipmentBasketBinding::inflate
    companion object{
        fun create(): ShipmentBasketFragment {
            return ShipmentBasketFragment()
        }

    }

    /**
     * Hands the fragment-scoped instance to the base class, not the activity-shared one that
     * supplies the details.
     */
    override fun createViewModel(): ShipmentViewModel = viewModelInstance

}

/** CommonUtils.formatPrice in the receiver form this tab calls. */
private fun Number?.formatPrice(context: android.content.Context) = CommonUtils.formatPrice(this, context)
