/*
 * Shows a flat list of aggregated rows in a RecyclerView. Branch rows act as sticky, collapsible
 * headers, and the group, product and load-more rows after each branch belong to it.
 * getItemViewType maps each row's class to one of four view types, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder casts the row back and hands it to a bind method. The
 * shared state is the aggregatedItems list plus each branch's expanded flag. Collapsed rows are
 * given zero size rather than removed, so list positions stay the same on collapse.
 */
package com.pelnero.operation.ui.aggregatedBasket

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.bitmap.setGone
import app.bitmap.setVisible
import app.binding2.AggregatedBranchItemBinding
import app.binding2.AggregatedGroupHeaderItemBinding
import app.binding2.AggregatedProductItemBinding
import app.binding2.AggregatedShowMoreItemBinding
import app.common.CommonUtils
import app.common.ImageLoader
import com.daimajia.swipe.SwipeLayout
import com.google.android.material.chip.Chip
import com.jay.widget.StickyHeaders
import com.pelnero.datacore.data.model.AggregatedBranchesResponse
import com.pelnero.datacore.data.model.AggregatedIRow
import com.pelnero.datacore.data.model.ShipmentDetails
import com.pelnero.datacore.data.model.UserRole
import com.pelnero.operation.R

/**
 * aggregatedItems is read by position on every call and held by reference, so any change made to
 * it elsewhere needs a matching notify call before the next layout. swipeEnabled decides in
 * bindItem whether product rows get a swipe-out action panel, and userRole decides which price
 * sections they show.
 */
class AggregatedListAdapter(
    private val itemClick: ItemClickListener, private val aggregatedItems: ArrayList<AggregatedIRow>,
    private val userRole: UserRole, private val swipeEnabled: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaders {

    /**
     * View type ids only need to be distinct: getItemViewType produces them, and both
     * onCreateViewHolder and onBindViewHolder switch on them.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_GROUP = 1
        private const val BRANCH_ITEM = 2
        private const val TYPE_LOAD_MORE = 3
    }

    /**
     * The layout is chosen from the row's runtime class alone. Any class not listed falls into the
     * group type, and onBindViewHolder then casts that row to GroupRow.
     */
    override fun getItemViewType(position: Int): Int {
        val currentItemRaw = aggregatedItems[position]
        return when (currentItemRaw) {
            is AggregatedBranchesResponse.AggregatedBranch -> TYPE_HEADER
            is ShipmentDetails.ItemData -> BRANCH_ITEM
            is GroupRow -> TYPE_GROUP
            is LoadMoreRow -> TYPE_LOAD_MORE
            else -> TYPE_GROUP
        }
    }

    /**
     * Uses holder.itemViewType rather than recomputing it. Each cast relies on the row at this
     * position still having the class that produced that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_HEADER -> bindBranch(
                holder,
                aggregatedItems[position] as AggregatedBranchesResponse.AggregatedBranch, position
            )

            TYPE_GROUP -> bindGroupHeader(holder, aggregatedItems[position] as GroupRow, position)

            BRANCH_ITEM -> bindItem(
                holder as ItemViewHolder,
                aggregatedItems[position] as ShipmentDetails.ItemData, position
            )

            TYPE_LOAD_MORE -> bindLoadMore(holder, aggregatedItems[position] as LoadMoreRow)

            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Each binding is inflated with attachToParent false because RecyclerView attaches the view
     * itself. An id outside the four types throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_HEADER -> {
                return AggregatedBranchViewHolder(
                    AggregatedBranchItemBinding.inflate(
                        (LayoutInflater.from(parent.context)),
                        parent, false
                    )
                )
            }

            TYPE_GROUP -> {
                return GroupHeaderViewHolder(
                    AggregatedGroupHeaderItemBinding.inflate(
                        (LayoutInflater.from(parent.context)),
                        parent, false
                    )
                )
            }

            BRANCH_ITEM -> {
                return ItemViewHolder(
                    AggregatedProductItemBinding.inflate(
                        (LayoutInflater.from(parent.context)),
                        parent, false
                    )
                )
            }

            TYPE_LOAD_MORE -> {
                return LoadMoreViewHolder(
                    AggregatedShowMoreItemBinding.inflate(
                        (LayoutInflater.from(parent.context)),
                        parent, false
                    )
                )
            }

            else -> {
                throw IllegalArgumentException()
            }
        }

    }

    override fun getItemCount(): Int {
        return aggregatedItems.size
    }

    /**
     * Marks the branch expanded and rebinds every row from it to the end of the list, so its
     * hidden rows regain full size. For example, position 3 in a 10-row list rebinds rows 3 to 9.
     * Later branches' rows are rebound too but keep their own branch's state. A position holding a
     * non-branch row is ignored.
     */
    fun expandBranch(position: Int) {
        val branch = aggregatedItems[position]
        if (branch is AggregatedBranchesResponse.AggregatedBranch) {
            branch.expanded = true
            notifyItemRangeChanged(position, aggregatedItems.size - position)
        }
    }

    /**
     * Counterpart of expandBranch, reached only from a branch row click. The same range rebind
     * makes the following rows drop to zero size.
     */
    private fun collapseBranch(position: Int, branch: AggregatedBranchesResponse.AggregatedBranch) {
        branch.expanded = false
        notifyItemRangeChanged(position, aggregatedItems.size - position)
    }

    // Walks backwards to the branch row that owns the row at the given position
    private fun findBranchAt(position: Int): AggregatedBranchesResponse.AggregatedBranch? {
        // Starts at the row itself, so a branch position returns that branch. For example, in
        // [Branch A, Group, Item, Branch B, Item], position 2 checks rows 2, 1 and 0 and returns
        // A.
        for (index in position downTo 0) {
            val item = aggregatedItems[index]
            if (item is AggregatedBranchesResponse.AggregatedBranch) {
                return item
            }
        }
        // Reached when no branch precedes the row; callers then show the row.
        return null
    }

    private fun bindGroupHeader(holder: RecyclerView.ViewHolder, groupRow: GroupRow, position: Int) {
        val parentBranch = findBranchAt(position)
        // A row with no owning branch, or with an expanded one, is shown at full width and wrapped
        // height. Layout params are reset on every bind because a recycled view may still carry
        // the 0x0 params from a collapsed bind.
        if (parentBranch == null || parentBranch.expanded) {
            holder.itemView.setVisible()
            holder.itemView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        } else {
            // Rows of a collapsed branch take no space
            holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            holder.itemView.setGone()
        }

        val headerVH = holder as GroupHeaderViewHolder
        headerVH.headerText.text = groupRow.groupName
    }

    private fun bindLoadMore(holder: RecyclerView.ViewHolder, loadMoreRow: LoadMoreRow) {
        val vh = holder as LoadMoreViewHolder
        // Visibility follows the branch this row holds directly, instead of walking back with
        // findBranchAt.
        if (loadMoreRow.branch.expanded) {
            vh.itemView.setVisible()
            vh.itemView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        } else {
            vh.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            vh.itemView.setGone()
        }
        // adapterPosition is read when the click happens, so the listener gets the row's current
        // position.
        vh.itemView.setOnClickListener {
            itemClick.onLoadMore(vh.adapterPosition)
        }
    }

    private fun bindBranch(
        holder: RecyclerView.ViewHolder,
        branchItem: AggregatedBranchesResponse.AggregatedBranch, position: Int
    ) {
        val item = holder as AggregatedBranchViewHolder
        item.branchTitle.text = branchItem.name
        // The chip shows the localized shipments label followed by the count in parentheses, so a
        // count of 5 appends "(5)".
        item.branchShipmentsChip.text =
            holder.itemView.context.getString(R.string.shipments) + "(" + branchItem.count + ")"

        // An expanded branch collapses here directly, while a collapsed one only reports
        // onBranchExpand, so it stays collapsed until expandBranch is called. This listener and
        // the chip's use the position passed at bind time.
        item.itemView.setOnClickListener {
             if (branchItem.expanded) {
                collapseBranch(position, branchItem)
            } else {
                itemClick.onBranchExpand(position)
            }
        }

        item.branchShipmentsChip.setOnClickListener {
            itemClick.onBranchShipmentsClick(position)
        }
    }

     private fun bindItem(
        itemViewHolder: ItemViewHolder, shipmentItem: ShipmentDetails.ItemData,
        position: Int
    ) {
        // Same visibility rule as group rows: no owning branch or an expanded branch means full
        // size, otherwise 0x0 and gone.
        val branch = findBranchAt(position)
        if (branch == null || branch.expanded) {
            itemViewHolder.itemView.setVisible()
            itemViewHolder.itemView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT)
        } else {
            itemViewHolder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            itemViewHolder.itemView.setGone()
        }

        // With swipe on, the action panel goes on the left edge in right-to-left layouts and on
        // the right edge otherwise. The opposite edge is given no view.
        if (swipeEnabled) {
            itemViewHolder.productSwipeLayout.showMode = SwipeLayout.ShowMode.PullOut
            if (itemViewHolder.productSwipeLayout.context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                itemViewHolder.productSwipeLayout.addDrag(
                    SwipeLayout.DragEdge.Left,
                    itemViewHolder.bottomWrapper
                )
                itemViewHolder.productSwipeLayout.addDrag(SwipeLayout.DragEdge.Right, null)
            } else {
                itemViewHolder.productSwipeLayout.addDrag(SwipeLayout.DragEdge.Left, null)
                itemViewHolder.productSwipeLayout.addDrag(
                    SwipeLayout.DragEdge.Right,
                    itemViewHolder.bottomWrapper
                )
            }
        } else {
            // With swipe off, the row cannot be dragged open.
            itemViewHolder.productSwipeLayout.isSwipeEnabled = false
        }

        itemViewHolder.titleText.text = shipmentItem.title
        // A null or empty subtitle hides the line instead of leaving a blank gap.
        if (shipmentItem.sub_title.isNullOrEmpty()) {
            itemViewHolder.subTitleText.visibility = View.GONE
        } else {
            itemViewHolder.subTitleText.visibility = View.VISIBLE
            itemViewHolder.subTitleText.text = shipmentItem.sub_title
        }
        // quantity is asserted non-null, and consumable_display only when quantity is 1 or less; a
        // null there throws. Quantity 3 gives "3 x " plus the display text, while quantity 1 shows
        // the display text alone.
        val consumableText = if (shipmentItem.quantity!! > 1)
            shipmentItem.quantity.toString() + " x " + shipmentItem.consumable_display
        else
            shipmentItem.consumable_display!!
        itemViewHolder.consumeText.text = consumableText
        // Only a quantity_sum of exactly 0 takes the orangered branch. Any other value, null
        // included, is shown as its string in mid_black.
        if (shipmentItem.quantity_sum == null || shipmentItem.quantity_sum != 0) {
            itemViewHolder.quantityText.text = shipmentItem.quantity_sum.toString()
            itemViewHolder.quantityText.setTextColor(
                ContextCompat.getColor(
                    itemViewHolder.itemView.context, R.color.mid_black
                )
            )
        } else {
            itemViewHolder.quantityText.text = "0"
            itemViewHolder.quantityText.setTextColor(
                ContextCompat.getColor(
                    itemViewHolder.itemView.context,
                    R.color.orangered
                )
            )
        }

        // The image click reports action 1 with the row's position at click time.
        if (!shipmentItem.image.isNullOrEmpty()) {
            itemViewHolder.productImage.visibility = View.VISIBLE
            ImageLoader.loadImage(
                shipmentItem.image, itemViewHolder.productImage,
                itemViewHolder.productImage.context
            )
            itemViewHolder.productImage.setOnClickListener { v: View? ->
                itemClick.onItemAction(
                    itemViewHolder.adapterPosition,
                    v!!, 1
                )
            }
        } else {
            itemViewHolder.productImage.visibility = View.GONE
        }

        // different_price is asserted non-null. When it is true, only the other-prices section
        // shows and both price sections are hidden; otherwise the role decides.
        if (shipmentItem.different_price!!) {
            itemViewHolder.otherPricesLayout.visibility = View.VISIBLE
            itemViewHolder.costLayout.visibility = View.GONE
            itemViewHolder.priceLayout.visibility = View.GONE
        } else {
            itemViewHolder.otherPricesLayout.visibility = View.GONE
            // Supplier roles get the cost section, admins and shoppers get both sections, and
            // drivers get only the price section. For any other role, neither section is made
            // visible here.
            when (userRole) {
                UserRole.RoleSupplierStaff, UserRole.RoleSupplierSuperAdmin, UserRole.RoleSupplierAdmin -> {
                    bindCostPrices(itemViewHolder, shipmentItem)
                }

                UserRole.RoleAdmin, UserRole.RoleShopper -> {
                    bindCostPrices(itemViewHolder, shipmentItem)
                    bindPriceValues(itemViewHolder, shipmentItem)
                }

                UserRole.RoleDriver -> {
                    bindPriceValues(itemViewHolder, shipmentItem)
                }

                else -> {}
            }
        }
        itemViewHolder.otherPricesChip.setOnCloseIconClickListener { v: View? ->
            itemClick.onItemAction(
                itemViewHolder.adapterPosition,
                v!!, 3
            )
        }

        // Delete reports action 4 with the position read at click time.
        itemViewHolder.deleteButton.setOnClickListener { view: View? ->
            itemClick.onItemAction(
                itemViewHolder.adapterPosition,
                view!!, 4
            )
        }
        itemViewHolder.otherPricesChip.setOnCloseIconClickListener { view: View? ->
            itemClick.onItemAction(
                itemViewHolder.adapterPosition,
                view!!, 2
            )
        }
        itemViewHolder.shipmentsChip.text = shipmentItem.shipments_count.toString()
        itemViewHolder.shipmentsChip.setOnClickListener { view: View? ->
            itemClick.onShipmentsClick(itemViewHolder.adapterPosition)
        }
        itemViewHolder.otherPricesChip.setOnClickListener { view: View? ->
            itemClick.onOtherPricesClick(itemViewHolder.adapterPosition)
        }
    }

    private fun bindPriceValues(itemViewHolder: ItemViewHolder, shipmentItem: ShipmentDetails.ItemData) {
        // The section is made visible before the null check, so a null price leaves it shown
        // with empty text.
        itemViewHolder.priceLayout.visibility = View.VISIBLE
        val context = itemViewHolder.itemView.context
        if (shipmentItem.price == null) {
            itemViewHolder.itemPriceText.text = ""
            itemViewHolder.itemTotalPriceText.text = ""
            return
        }
        // Shows the unit price, then the total computed before formatting. For example, price 3
        // and quantity_sum 4 give 12. quantity_sum is asserted non-null here, so a null sum throws
        // once a price is set.
        CommonUtils.setHtmlText(
            CommonUtils.formatPrice(shipmentItem.price!!, context).toString(),
            itemViewHolder.itemPriceText
        )
        CommonUtils.setHtmlText(
            CommonUtils.formatPrice(
                shipmentItem.price!! * shipmentItem.quantity_sum!!,
                context
            ).toString(), itemViewHolder.itemTotalPriceText
        )
    }

    /**
     * Fills the cost text views from the same price and quantity_sum fields as bindPriceValues.
     * The layout is also shown before the null check, so a null price leaves the cost texts empty.
     */
    private fun bindCostPrices(itemViewHolder: ItemViewHolder, shipmentItem: ShipmentDetails.ItemData) {
        val context = itemViewHolder.itemView.context
        itemViewHolder.costLayout.visibility = View.VISIBLE
        if (shipmentItem.price == null) {
            itemViewHolder.itemCostText.text = ""
            itemViewHolder.itemTotalCostText.text = ""
            return
        }
        CommonUtils.setHtmlText(
            CommonUtils.formatPrice(shipmentItem.price!!, context).toString(),
            itemViewHolder.itemCostText
        )
        CommonUtils.setHtmlText(
            CommonUtils.formatPrice(
                shipmentItem.price!! * shipmentItem.quantity_sum!!,
                context
            ).toString(), itemViewHolder.itemTotalCostText
        )

    }

    /**
     * Only branch rows are reported as sticky, so a branch title stays pinned while its own rows
     * scroll beneath it.
     */
    override fun isStickyHeader(position: Int): Boolean {
        val item = aggregatedItems[position]
        return item is AggregatedBranchesResponse.AggregatedBranch
    }

    /**
     * Receives clicks as adapter positions. For onItemAction, action 1 is the product image, 2 or
     * 3 the other-prices chip close icon, and 4 delete.
     */
    interface ItemClickListener {
        fun onItemAction(position: Int, v: View, action: Int)
        fun onBranchShipmentsClick(position: Int)
        fun onOtherPricesClick(position: Int)
        fun onShipmentsClick(position: Int)
        fun onLoadMore(position: Int)
        fun onBranchExpand(position: Int)
    }

    /**
     * Takes the branch row's views from the binding once at creation, so each bind only sets text
     * and listeners.
     */
    class AggregatedBranchViewHolder(
        binding: AggregatedBranchItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val branchTitle: AppCompatTextView = binding.aggregatedBranchTxt
        val branchShipmentsChip: Chip = binding.branchShipmentsChip

    }

    /**
     * Takes the product row's views from the binding once at creation. Because the holder is
     * reused for other rows, bindItem rewrites their text, visibility and listeners on every bind.
     */
    class ItemViewHolder(binding: AggregatedProductItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val productSwipeLayout: SwipeLayout = binding.swipeLayout
        val bottomWrapper: LinearLayout = binding.bottomWrapperLL
        val deleteButton: ImageButton = binding.deleteRequestBtn
        private val detailsLayout: LinearLayout = binding.productDetailsLayout
        val productImage: ImageView = binding.productImg
        private val productNameLayout: LinearLayout = binding.productNameLL
        val titleText: AppCompatTextView = binding.productTitleTxt
        val subTitleText: AppCompatTextView = binding.productSubTitleTxt
        val consumeText: AppCompatTextView = binding.productConsumeTxt
        private val shipmentsLayout: LinearLayout = binding.shipmentsLL
        val shipmentsChip: Chip = binding.productShipmentsChip
        private val quantityLayout: LinearLayout = binding.quantityLL
        val quantityText: Chip = binding.productQuantityTxt
        val costLayout: LinearLayout = binding.costItemLL
        val itemCostText: AppCompatTextView = binding.aggregatedItemCostTxt
        val itemTotalCostText: AppCompatTextView = binding.aggregatedItemTotalCostTxt
        val priceLayout: LinearLayout = binding.priceItemLL
        val itemPriceText: AppCompatTextView = binding.aggregatedItemPriceTxt
        val itemTotalPriceText: AppCompatTextView = binding.aggregatedItemTotalPriceTxt
        val otherPricesLayout: LinearLayout = binding.otherPricesItemLL
        val otherPricesChip: Chip = binding.otherPricesChip

    }

    class GroupHeaderViewHolder(binding: AggregatedGroupHeaderItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val headerText: TextView = binding.headerText
    }

    class LoadMoreViewHolder(binding: AggregatedShowMoreItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val showMoreText: TextView = binding.textView
    }

    /**
     * GroupRow carries only a label; its owning branch is found by position through findBranchAt.
     */
    class GroupRow(val groupName: String) : AggregatedIRow

    /**
     * LoadMoreRow keeps a reference to its branch, so its visibility needs no backwards search.
     */
    class LoadMoreRow(val branch: AggregatedBranchesResponse.AggregatedBranch) : AggregatedIRow

}
