/*
 * Shows an order's basket as one flat list with sticky headers and routes taps on product rows to
 * edit, zoom and request dialogs. Order details come from the activity-scoped
 * OrderDetailsViewModel: each emission is stored, then bindOrderDetails flattens the basket into
 * basketItems, updates the count and URL texts and refreshes the adapter. Item actions find the
 * enclosing basket item by scanning basketItems backwards, so they depend on the order in which
 * rows are flattened. When OrderEditViewModel emits an item change, the quantity dialog closes and
 * the activity reloads the order, which comes back through the same observer.
 */
package belroro.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.github.chrisbanes.photoview.PhotoView
import com.jay.widget.StickyHeadersLinearLayoutManager
import com.pelnero.datacore.data.model.IBasketItem
import com.pelnero.datacore.data.model.ItemHeader
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.datacore.data.model.ShipmentDetails
import com.pelnero.operation.R
import com.pelnero.operation.ui.orderDetails.OrderDetailsActivity
import app.orders.OrderDetailsViewModel
import app.order.quantity.EditProductQuantityDialog
import app.order.quantity.OrderEditViewModel
import dordero.CostUpdateRequestDialog
import dordero.DeleteRequestDialog
import dordero.ImageUpdateRequestDialog
import dordero.UpdateRequestData
import app.binding2.FragmentOrderBasketBinding
import app.base2.BaseViewModelFragment
import app.common.CommonUtils
import app.common.ImageLoader
import org.jetbrains.anko.support.v4.browse
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.shipment.basket.BasketAdapter
import app.shipment.basket.BasketAdapter.ItemActionListener

class OrderBasketFragment : BaseViewModelFragment<OrderDetailsViewModel, FragmentOrderBasketBinding>(),
    ItemActionListener {

    /**
     * Set only by setOrderDetails from the observer; bindOrderDetails and onEditLinkClicked assert
     * it is non-null.
     */
    private var orderDetails: OrderDetails? = null

    private lateinit var productListAdapter: BasketAdapter
    /**
     * The same list instance is handed to BasketAdapter, so it is refilled in place rather than
     * replaced; rows run as a Basket.Item, then for each group an ItemHeader followed by its
     * products.
     */
    private val basketItems = ArrayList<IBasketItem>()

    /**
     * Found in the activity's layout in onViewCreated and used only by the zoom action, together
     * with container.
     */
    lateinit var zoomImageView: PhotoView
    lateinit var container: ViewGroup

    private var productQuantityDialog: EditProductQuantityDialog? = null
    private var itemActionDialog: ImageUpdateRequestDialog? = null
    private var itemStatusDialog: CostUpdateRequestDialog? = null
    private var shipmentQuantityDialog : DeleteRequestDialog?=null

    override val bindingInflater = OrderBasketBindingInflater

    override val viewModel: OrderDetailsViewModel by viewModel()

    private fun bindOrderDetails() {
        // Precondition: setOrderDetails has stored a value before this runs, which the observer
        // guarantees.
        val orderDetails = orderDetails!!

        orderDetails.url?.run {
            val spanString = SpannableString(orderDetails.url)
            // Underlines the whole URL text, from index 0 to its length.
            spanString.setSpan(UnderlineSpan(), 0, spanString.length, 0)
            binding.orderUrlText.text = spanString
        }

        val basket = orderDetails.basket!!

        // A null or empty replacement option leaves whatever text the view already shows.
        basket.replacement_option
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                binding.replaceOptionText.text = it
            }

        // Clearing first keeps repeated emissions from duplicating rows in the shared list.
        basketItems.clear()
        var orderedCancelCount = 0
        var productsCount = 0
        for (item in basket.items!!) {
            basketItems.add(item)
            for (basketItem in item.items!!) {
                basketItems.add(
                    ItemHeader(
                        basketItem.group_name!!
                    )
                )

                for (product in basketItem.data!!) {
                    basketItems.add(product)
                    // A product whose ordered_quantity is 0 counts as cancelled but is still
                    // included in productsCount.
                    if (product.ordered_quantity == 0) orderedCancelCount++
                    productsCount++
                }
            }
        }

        // With 5 products, 2 of them at zero, the else branch shows the plural text for 5 followed
        // by "(2 cancelled)" in a coloured font through HTML; with none at zero, plain plural text
        // is used.
        if (orderedCancelCount == 0)
            binding.productsCountText.text = resources.getQuantityString(
                R.plurals.product_count,
                productsCount,
                productsCount
            )
        else {
            val productsCountHtml =
                resources.getQuantityString(R.plurals.product_count, productsCount,productsCount) +
                        " (<font color='#ff4314'>$orderedCancelCount ${getString(R.string.cancelled)}</font>)"
            CommonUtils.setHtmlText(productsCountHtml, binding.productsCountText)
        }

        // A full refresh, because the whole list was rebuilt.
        productListAdapter.notifyDataSetChanged()
    }

    /**
     * Position must be a product row, since it is cast to ShipmentDetails.ItemData; action values
     * outside 0 to 4 do nothing.
     */
    override fun onItemAction(position: Int, view: View, action: Int) {
        val shipmentData = basketItems[position] as ShipmentDetails.ItemData
        // The parent basket item supplies the shipment id, code and branch that every dialog
        // receives.
        val parent = findItemAt(position)

        val updateRequestData = UpdateRequestData(parent!!.shipment_id!!, parent.shipment_code!!, parent.branch!!)

        when (action) {
            // edit quantity
            0 -> {
                // A delivered or cancelled shipment blocks only quantity editing; the other
                // actions stay available.
                if (parent.shipment_status.equals("delivered") || parent.shipment_status.equals("cancelled")) {
                    // show a toast and don't open the edit dialog
                    Toast.makeText(
                        requireActivity(),
                        R.string.product_cannot_edit,
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                // Without loaded order details the method returns and no dialog is shown.
                productQuantityDialog = EditProductQuantityDialog.newInstance(
                    orderDetails?.id ?: return,
                    updateRequestData,
                    basketItems[position] as ShipmentDetails.ItemData
                )
                productQuantityDialog?.show(fragmentManager!!,"EditProductQuantityDialog")
            }

            // zoom product image
            1 -> {
                ImageLoader.loadImage(
                    shipmentData.image!!,
                    zoomImageView,
                    requireContext()
                )

                CommonUtils.showZoomedImage(view,zoomImageView,requireContext(),container)
            }

            // cost update request
            2 -> {
                itemStatusDialog = CostUpdateRequestDialog.newInstance(
                    updateRequestData,basketItems[position] as ShipmentDetails.ItemData
                )
                itemStatusDialog?.show(fragmentManager!!, CostUpdateRequestDialog.tag)
            }

            // image update request
            3 -> {
                itemActionDialog = ImageUpdateRequestDialog.newInstance(
                    updateRequestData,basketItems[position] as ShipmentDetails.ItemData
                )
                itemActionDialog?.show(fragmentManager!!, ImageUpdateRequestDialog.getTag())
            }

            // delete request
            4 -> {
                shipmentQuantityDialog = DeleteRequestDialog.newInstance(
                    updateRequestData,basketItems[position] as ShipmentDetails.ItemData
                )
                shipmentQuantityDialog?.show(fragmentManager!!, DeleteRequestDialog.tag)
            }
        }
    }

    /**
     * Walks from the given row back toward 0 and returns the first Basket.Item it meets; for rows
     * [Item, Header, P, P, Item, Header, P], position 6 yields row 4. It returns null if no such
     * row exists.
     */
    private fun findItemAt(adapterPosition: Int): OrderDetails.Basket.Item? {
        for (i in adapterPosition downTo 0) {
            if (basketItems[i] is OrderDetails.Basket.Item) return basketItems[i] as OrderDetails.Basket.Item
        }
        return null
    }

    private fun setupProductList() {
        // The adapter shares basketItems, so later notifyDataSetChanged calls reflect the rebuilt
        // list.
        productListAdapter = BasketAdapter(
            this,
            basketItems,
            1,
            sharedViewModel.getUserRole(),
            viewModel.isSessionExists
        )
        binding.basketList.apply {
            // StickyHeadersLinearLayoutManager keeps header rows pinned while the list scrolls.
            layoutManager = StickyHeadersLinearLayoutManager<BasketAdapter>(this@OrderBasketFragment.context)
            adapter = productListAdapter
        }
    }

    private fun observeViewModels() {
        // This observes the activity's OrderDetailsViewModel rather than this fragment's own
        // viewModel, so the data is shared with the host activity.
        getActivityViewModel<OrderDetailsViewModel>().orderDetailsLiveData.observe(viewLifecycleOwner){
            setOrderDetails(it)
            bindOrderDetails()
        }
        // Assumes the host activity is an OrderDetailsActivity; the reload it triggers arrives
        // again through orderDetailsLiveData.
        getActivityViewModel<OrderEditViewModel>().itemDataEvent.observe(viewLifecycleOwner){
            productQuantityDialog?.dismiss()
            (activity as OrderDetailsActivity).loadOrderDetails()
        }
    }

    private fun onEditLinkClicked(view : View) {
        // Opens the URL only when it is non-empty, passing false for a new task.
        orderDetails!!.url.takeIf { !it.isNullOrEmpty() }?.let {
            browse(it, false)
        }
    }

    private fun setupListeners() {
        binding.orderUrlText.setOnClickListener { onEditLinkClicked(it) }
    }


    /**
     * Stores the provided OrderDetails object in this Fragment.
     * @param orderDetails The OrderDetails object to store in this Fragment.
     */
    fun setOrderDetails(orderDetails : OrderDetails?) {
        this.orderDetails = orderDetails
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must exist before observers are registered, because bindOrderDetails calls
        // notifyDataSetChanged on it.
        setupProductList()
        observeViewModels()
        setupListeners()

        zoomImageView = requireActivity().findViewById(R.id.zoomImageView)
        container  = requireActivity().findViewById(com.instabug.all.R.id.container)

    }

    companion object {
        /**
         * Creates a fragment with no arguments; details arrive later through the observer.
         */
        fun create() = OrderBasketFragment()
    }
}
