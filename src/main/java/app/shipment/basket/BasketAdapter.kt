/*
 * Renders a flat list of basket entries in a RecyclerView as three row kinds: group headers,
 * product rows and shipment rows. getItemViewType maps each entry's runtime class to a type code,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the holder and
 * entry back and hands them to a bind routine. Product rows choose one of three price layouts from
 * the user role, and report taps through ItemActionListener with the position, the tapped view and
 * an event code. The listType value only decides which rows the StickyHeaders callback pins.
 */
package app.shipment.basket

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.BasketHeaderListItemBinding
import app.binding2.BasketShipmentItemBinding
import app.binding2.ProductListItemBinding
import app.common.CommonUtils
import app.common.ImageLoader
import app.common.OrderStatusRegistry
import com.daimajia.swipe.SwipeLayout
import com.jay.widget.StickyHeaders
import com.pelnero.datacore.data.model.IBasketItem
import com.pelnero.datacore.data.model.ItemHeader
import com.pelnero.datacore.data.model.OrderDetails.Basket
import com.pelnero.datacore.data.model.ShipmentDetails.ItemData
import com.pelnero.datacore.data.model.UserRole
import com.pelnero.operation.R
import app.styling.ChipStyler

/**
 * products is read by index in every callback, so its contents and size must match what the
 * RecyclerView was last notified of; swipeable only affects product rows, and userRole only
 * selects their price layout.
 */
class BasketAdapter(
    private val itemClickListener: ItemActionListener,
    private val products: ArrayList<IBasketItem>,
    private val listType: Int,
    private val userRole: UserRole,
    private val swipeable: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaders {
    
    companion object

    /**
     * Caches the product row's views once per holder; productItemLayout is the SwipeLayout and
     * bottomWrapper is the panel it reveals on swipe.
     */
    class ProductItemViewHolder(binding: ProductListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val productItemLayout = binding.productItemSL
        val bottomWrapper = binding.bottomWrapperLL
        val editImageButton = binding.editImageBtn
        val productDetailsLayout = binding.productDetailsLayout
        val quantityText = binding.productQuantityTxt
        val productImage = binding.productImg
        val titleText = binding.productTitleTxt
        val subTitleText = binding.productSubTitleTxt
        val consumeText = binding.productConsumeTxt
        val priceText = binding.productPriceTxt
        val costText = binding.productCostTxt
        val priceLayout = binding.ProductPriceLL
        val totalCostText = binding.totalProductCostTxt
        val totalPriceText = binding.totalProductPriceTxt
        val priceUpdateButton = binding.priceUpdateBtn
        val imageUpdateButton = binding.imageUpdateBtn
        val deleteRequestButton = binding.deleteRequestBtn

    }

    /**
     * Holds the single text view of a group header row.
     */
    class HeaderViewHolder(binding: BasketHeaderListItemBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        val headerText = binding.basketHeaderTxt
    }

    /**
     * Holds the shipment code, status and delivery date views of a shipment row.
     */
    class ShipmentItemViewHolder(binding: BasketShipmentItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val shipmentItemText = binding.basketShipmentItemTxt
        val statusText = binding.basketShipmentStatusTxt
        val deliveryDateText = binding.basketShipmentDeliveryDateTxt

    }

    // List type 0 sticks the group headers, list type 1 sticks the shipment rows.
    override fun isStickyHeader(position: Int): Boolean {
        // For example, with listType 0 a list of header, item, item, header pins the two header
        // rows; any listType other than 0 or 1 pins nothing.
        return when (listType) {
            0 -> products[position] is ItemHeader
            1 -> products[position] is Basket.Item
            else -> false
        }
    }

    // View types: 0 header, 1 product, 2 shipment.
    override fun getItemViewType(position: Int): Int {
        // These codes must match the cases in onCreateViewHolder and onBindViewHolder; an entry of
        // any other class also gets code 1 and is bound as a product row.
        return when (products[position]) {
            is ItemHeader -> 0
            is ItemData -> 1
            is Basket.Item -> 2

            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // holder.itemViewType was set from getItemViewType for this position, which is what makes
        // the casts of holder and entry line up.
        when (holder.itemViewType) {
            1 -> {
                bindProduct(holder as ProductItemViewHolder, products[position] as ItemData)
            }
            0 -> {
                bindHeader(holder, products[position] as ItemHeader)
            }
            2 -> {
                bindShipmentItem(holder as ShipmentItemViewHolder, products[position] as Basket.Item)
            }
            else -> throw IllegalArgumentException()
        }
    }

    private fun bindProduct(holder: ProductItemViewHolder, data: ItemData) {

        // In an Arabic context the action panel is attached to the left drag edge and the right
        // edge is cleared, otherwise the reverse, so the panel is pulled out from the trailing
        // side in both directions.
        if (swipeable) {
            holder.productItemLayout.showMode = SwipeLayout.ShowMode.PullOut
            val context = holder.productItemLayout.context
            if (CommonUtils.isArabic(context)) {
                holder.productItemLayout.addDrag(SwipeLayout.DragEdge.Left, holder.bottomWrapper)
                holder.productItemLayout.addDrag(SwipeLayout.DragEdge.Right, null)
            } else {
                holder.productItemLayout.addDrag(SwipeLayout.DragEdge.Left, null)
                holder.productItemLayout.addDrag(SwipeLayout.DragEdge.Right, holder.bottomWrapper)
            }
        } else
            holder.productItemLayout.isSwipeEnabled = false

        // Both branches below set visibility or colour explicitly because a recycled holder keeps
        // whatever the previous row left on it.
        holder.titleText.text = data.title
        if (data.sub_title.isNullOrEmpty()) {
            holder.subTitleText.visibility = View.GONE
        } else {
            holder.subTitleText.visibility = View.VISIBLE
            holder.subTitleText.text = data.sub_title
        }
        // With quantity 3 and a consumable display of "kg" this gives "3 x kg"; a quantity of 1 or
        // less shows the display text alone, and a null quantity throws.
        val text = if (data.quantity!! > 1) {
            "${data.quantity} x ${data.consumable_display}"
        } else
            data.consumable_display!!
        holder.consumeText.text = text

        // An ordered quantity of 0 shows the cancelled string in orangered; any other value shows
        // the number in mid_black.
        if (data.ordered_quantity == 0) {
            holder.quantityText.setText(R.string.cancelled)
            holder.quantityText.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.orangered
                )
            )
        } else {
            holder.quantityText.text = data.ordered_quantity.toString()
            holder.quantityText.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.mid_black
                )
            )
        }

        // The three supplier roles use the supplier layout, the driver uses the driver layout, and
        // admin plus every role not listed falls back to the admin layout.
        when (userRole) {
            UserRole.RoleSupplierStaff, UserRole.RoleSupplierSuperAdmin, UserRole.RoleSupplierAdmin -> bindSupplierPrices(
                holder,
                data
            )
            UserRole.RoleAdmin -> bindAdminPrices(holder, data)
            UserRole.RoleDriver -> bindDriverPrices(holder, data)
            else -> bindAdminPrices(holder, data)
        }

        // Event codes sent to the listener: 0 edit, 2 price update, 4 delete request, 3 image
        // update, 1 image tap. adapterPosition is read when the click happens rather than captured
        // at bind time, so it reflects moves made after binding.
        holder.editImageButton.setOnClickListener {
            itemClickListener.onItemAction(
                holder.adapterPosition,
                it,
                0
            )
        }
        holder.priceUpdateButton.setOnClickListener {
            itemClickListener.onItemAction(
                holder.adapterPosition,
                it,
                2
            )
        }

        holder.deleteRequestButton.setOnClickListener {
            itemClickListener.onItemAction(
                holder.adapterPosition,
                it,
                4
            )
        }
        holder.imageUpdateButton.setOnClickListener {
            itemClickListener.onItemAction(
                holder.adapterPosition,
                it,
                3
            )
        }

        ImageLoader.loadImage(data.image, holder.productImage, holder.productImage.context)
        // The image tap listener is removed for rows without an image, so a recycled holder cannot
        // send event 1 for such a row.
        if (!data.image.isNullOrEmpty())
            holder.productImage.setOnClickListener {
                itemClickListener.onItemAction(
                    holder.adapterPosition,
                    it,
                    1
                )
            }
        else
            holder.productImage.setOnClickListener(null)

    }

    private fun bindHeader(holder: RecyclerView.ViewHolder, header: ItemHeader) {
        (holder as HeaderViewHolder).headerText.setText(header.groupName)
    }

    /**
     * Builds the label as code followed by branch name in parentheses, e.g. code S12 and branch
     * North give "S12(North)". The status text comes from OrderStatusRegistry's map and its colour
     * from CommonUtils.orderStatusToRes; a null branch or status, or a status missing from the
     * map, throws.
     */
    private fun bindShipmentItem(holder: ShipmentItemViewHolder, item: Basket.Item) {
        val context = holder.itemView.context
        holder.shipmentItemText.text = "${item.shipment_code}(${item.branch!!.name})"
        holder.statusText.text =
            context.getString(OrderStatusRegistry.statusTextRes[item.shipment_status]!!)
        ChipStyler.applyTextColor(
            holder.statusText,
            ResourcesCompat.getColor(
                context.resources,
                CommonUtils.orderStatusToRes(item.shipment_status!!),
                null
            )
        )
        holder.deliveryDateText.text = item.delivery_date
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Rows are inflated with attachToParent false because RecyclerView attaches them itself;
        // an unknown type code throws.
        return when (viewType) {
            1 -> {
                ProductItemViewHolder(
                    ProductListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            0 -> {
                HeaderViewHolder(
                    BasketHeaderListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            2 -> {
                ShipmentItemViewHolder(
                    BasketShipmentItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            else -> throw IllegalArgumentException()
        }
    }


    /**
     * Supplier layout: shows the cost line and the total cost, hides unit price and total price,
     * and gives total cost a zero height with weight 2 so the parent LinearLayout sizes it by
     * weight.
     */
    private fun bindSupplierPrices(holder: ProductItemViewHolder, data: ItemData) {
        val context = holder.itemView.context
        val costText =
            context.getString(R.string.cost) + ": ${CommonUtils.formatPrice(data.price!!, context)}"
        CommonUtils.setHtmlText(costText, holder.costText)

        holder.priceText.visibility = View.GONE
        val totalCostText =
            context.getString(R.string.total_cost) + "<br> <font color='#404040'>" +
                    CommonUtils.formatPrice(data.total_item_cost!!, context) + "</font>"

        CommonUtils.setHtmlText(totalCostText, holder.totalCostText)
        holder.totalCostText.setBackgroundResource(
            R.drawable.white_thirteen_20dp_rounded_shape_end
        )
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            0,
            2F
        )
        holder.totalCostText.layoutParams = params

        holder.totalPriceText.visibility = View.GONE
    }

    /**
     * Admin layout: a null price returns before any text is set, leaving the price views as the
     * last bind left them. The total price is price times ordered quantity, e.g. 2.5 × 4 = 10
     * before formatting, and a null ordered quantity throws.
     */
    private fun bindAdminPrices(holder: ProductItemViewHolder, data: ItemData) {
        val context = holder.itemView.context
        if (data.price == null) return
        val priceText =
            context.getString(R.string.price) + ": ${CommonUtils.formatPrice(data.price!!, context)}"
        CommonUtils.setHtmlText(priceText, holder.priceText)

        val costText =
            context.getString(R.string.cost) + ": ${CommonUtils.formatPrice(data.price!!, context)}"
        CommonUtils.setHtmlText(costText, holder.costText)

        val totalPrice = data.price!! * data.ordered_quantity!!
        val totalPriceText = context.getString(R.string.total_price) +
                "<br> <font color='#404040'>" +
                CommonUtils.formatPrice(totalPrice, context) + "</font>"
        CommonUtils.setHtmlText(totalPriceText, holder.totalPriceText)

        val totalCostText =
            context.getString(R.string.total_cost) + "<br> <font color='#404040'>" +
                    CommonUtils.formatPrice(data.total_item_cost!!, context) + "</font>"

        CommonUtils.setHtmlText(totalCostText, holder.totalCostText)
    }

    /**
     * Driver layout: unit price and total price are filled only when a price exists, cost and
     * total cost are hidden, and total price takes the rounded end background and weight 2 sizing.
     */
    private fun bindDriverPrices(holder: ProductItemViewHolder, data: ItemData) {
        val context = holder.itemView.context

        if (data.price != null) {
            val priceText =
                context.getString(R.string.price) + ": ${CommonUtils.formatPrice(data.price!!, context)}"
            CommonUtils.setHtmlText(priceText, holder.priceText)
        }

        holder.costText.visibility = View.GONE

        if (data.price != null) {
            val totalPrice = data.price!! * data.ordered_quantity!!
            val totalPriceText =
                context.getString(R.string.total_price) + "<br> <font color='#404040'>" +
                        CommonUtils.formatPrice(totalPrice, context) + "</font>"
            CommonUtils.setHtmlText(totalPriceText, holder.totalPriceText)
        }
        holder.totalPriceText.setBackgroundResource(
            R.drawable.white_eleven_20dp_rounded_shape_end
        )
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            0,
            2F
        )
        holder.totalPriceText.layoutParams = params

        holder.totalCostText.visibility = View.GONE
    }

    override fun getItemCount(): Int {
        // The count is read from the shared list on every call, so it changes as soon as the list
        // does.
        return products.size
    }


    /**
     * Implemented by the screen hosting the list; it receives the position at click time, the
     * tapped view and one of the event codes set in bindProduct.
     */
    interface ItemActionListener {
        fun onItemAction(
            absoluteAdapterPosition: Int,
            view: View,
            itemEvent: Int
        )
    }

}
