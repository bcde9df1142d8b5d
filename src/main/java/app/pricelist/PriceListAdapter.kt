/*
 * Adapter that renders price-list rows from a list its caller owns and refills, using a single
 * view type. Each row shows the shipment code and quantity. Depending on the userRole fixed at
 * construction, it then reveals the cost block, the price block, both or neither, filling a unit
 * amount and amount times quantity through CommonUtils formatting. Row taps pass the holder's
 * current adapter position to OnItemClickListener.
 */
package app.pricelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.pelnero.datacore.data.model.PriceListItem
import com.pelnero.datacore.data.model.UserRole
import app.common.CommonUtils
import app.binding2.ProductPriceListItemBinding

class PriceListAdapter(
    private val itemClick: OnItemClickListener,
    private val priceListItems: ArrayList<PriceListItem>,
    private val userRole: UserRole
) : RecyclerView.Adapter<ViewHolder>() {

    fun interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Every row is type 0, the only value the two when blocks below accept; any other type throws
     * IllegalArgumentException.
     */
    override fun getItemViewType(position: Int): Int = 0

    private fun bindItem(holder: PriceListViewHolder, item: PriceListItem) {
        holder.shipmentCodeText.text = item.shipment_code

        holder.quantityText.text = item.quantity.toString()

        // Suppliers see costs, drivers see prices, admins and shoppers see both
        when (userRole) {
            // Blocks are only ever made VISIBLE here and never hidden again. Recycled rows stay
            // consistent because userRole cannot change for this adapter, and roles outside these
            // branches show neither block.
            UserRole.RoleAdmin, UserRole.RoleShopper -> {
                bindCostFields(holder, item)
                bindPriceFields(holder, item)
            }
            UserRole.RoleDriver -> bindPriceFields(holder, item)
            UserRole.RoleSupplierAdmin, UserRole.RoleSupplierStaff, UserRole.RoleSupplierSuperAdmin -> bindCostFields(
                holder,
                item
            )
            else -> {}
        }

        // adapterPosition is read at click time rather than captured at bind time, so a row that
        // has since moved reports its current index.
        holder.itemView.setOnClickListener { itemClick.onItemClick(holder.adapterPosition) }
    }

    private fun bindCostFields(holder: PriceListViewHolder, item: PriceListItem) {
        val context = holder.itemView.context

        holder.costLayout.visibility = View.VISIBLE

        CommonUtils.setHtmlText(
            text = CommonUtils.formatPrice(item.item_cost, context).toString(),
            textView = holder.priceCostText,
        )

        // The total is computed before formatting: for example, item_cost 25 and quantity 4 pass
        // 100 to formatPrice.
        CommonUtils.setHtmlText(
            text = CommonUtils.formatPrice(
                item.item_cost * item.quantity,
                context
            ).toString(),
            textView = holder.totalCostText,
        )
    }

    private fun bindPriceFields(holder: PriceListViewHolder, item: PriceListItem) {
        val context = holder.itemView.context
        holder.priceLayout.visibility = View.VISIBLE

        CommonUtils.setHtmlText(
            text = CommonUtils.formatPrice(item.price, context).toString(),
            textView = holder.priceText,
        )

        // The price total follows the same rule as the cost total: price 30 and quantity 2 pass 60
        // to formatPrice.
        CommonUtils.setHtmlText(
            text = CommonUtils.formatPrice(
                item.price * item.quantity,
                context
            ).toString(),
            textView = holder.totalPriceText,
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceListViewHolder {
        return when (viewType) {
            0 -> {
                val binding = ProductPriceListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                PriceListViewHolder(binding)
            }
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * The cast holds because onCreateViewHolder creates only PriceListViewHolder, for type 0.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                val item = priceListItems[position]
                bindItem(holder as PriceListViewHolder, item)
            }
            else -> throw IllegalArgumentException()
        }
    }

    override fun getItemCount(): Int {
        return priceListItems.size
    }

    /**
     * Looks up the row's views once when the holder is created, so each bind only sets text and
     * visibility on these references.
     */
    class PriceListViewHolder(binding: ProductPriceListItemBinding) : ViewHolder(binding.root) {

        val shipmentCodeText: AppCompatTextView = binding.shipmentCodeTxt

        val quantityText: AppCompatTextView = binding.itemQuantityTxt

        val costLayout: LinearLayout = binding.costItemLL

        val priceCostText: AppCompatTextView = binding.priceListItemCostTxt

        val totalCostText: AppCompatTextView = binding.priceListItemTotalCostTxt

        val priceLayout: LinearLayout = binding.priceItemLL

        val priceText: AppCompatTextView = binding.priceListItemPriceTxt

        val totalPriceText: AppCompatTextView = binding.priceListItemTotalPriceTxt
    }
}
