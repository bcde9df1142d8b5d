/*
 * Renders a mixed list of selectable rows, picking a layout by each row's runtime type and
 * toggling selection on tap. getItemViewType maps branches, cities, products and role users to
 * codes 0 to 3. onCreateViewHolder inflates the product layout for code 2 and the shared
 * selectable layout for the rest, and onBindViewHolder casts each row back to its type. Every
 * bound row goes through attachRowClick, so a tap flips the checkbox, writes isSelected into the
 * shared data list and reports the row through selectedRow or deselectedRow. The caller owns data
 * and must notify this adapter when it changes.
 */
package app.select

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.bitmap.loadImageWithPlaceholder
import app.bitmap.setGone
import app.bitmap.setVisible
import app.common.CommonUtils
import com.pelnero.datacore.data.model.ProductFilter
import com.pelnero.datacore.data.model.RoleUser
import com.pelnero.datacore.data.model.ShipmentDetails
import com.pelnero.domaincore.model.base.MultiSelectRow
import app.binding2.ItemFilterSelectProductBinding
import app.binding2.SelectableItemBinding

class MultiSelectAdapter(
    private val data: ArrayList<MultiSelectRow>,
    private val selectedRow: (MultiSelectRow) -> Unit,
    private val deselectedRow: (MultiSelectRow) -> Unit,
    val imageLoader: ((String, ImageView) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {}

    /**
     * Rows of any other type fall back to code 0, the branch layout.
     */
    override fun getItemViewType(position: Int): Int = when (data[position]) {
        is ShipmentDetails.Branch -> 0
        is ShipmentDetails.City -> 1
        is ProductFilter -> 2
        is RoleUser -> 3
        else -> 0
    }

    /**
     * The whole row is the click target, not only the checkbox, and the position captured is the
     * one at bind time.
     */
    private fun attachRowClick(
        view: View,
        checkBox: CheckBox,
        position: Int
    ) {
        view.setOnClickListener {
            onRowClick(checkBox, position, it)
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    private fun dial(phone: String, context: Context) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phone")
        context.startActivity(intent)
    }

    inner class ShipmentViewHolder(private val binding: SelectableItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindBranch(branch: ShipmentDetails.Branch, position: Int) {
            binding.selectCB.isChecked = branch.isSelected
            attachRowClick(itemView, binding.selectCB, position)
            binding.selectItemTitleTxt.text = branch.name
        }

        fun bindCity(city: ShipmentDetails.City, position: Int) {
            binding.selectCB.isChecked = city.isSelected
            attachRowClick(itemView, binding.selectCB, position)
            binding.selectItemTitleTxt.text = city.name
        }

        fun bindRoleUser(roleUser: RoleUser, position: Int) {
            binding.selectCB.isChecked = roleUser.isSelected
            attachRowClick(itemView, binding.selectCB, position)
            binding.selectItemTitleTxt.text = roleUser.username
            // Visibility is set in both branches because holders are reused across rows.
            if (roleUser.user_phone.isNullOrEmpty()) {
                binding.selectItemSubTitleTxt.setGone()
            } else {
                binding.selectItemSubTitleTxt.setVisible()
                binding.selectItemSubTitleTxt.setOnClickListener {
                    dial(roleUser.user_phone!!, itemView.context)
                }
                // The number goes through formatPhoneNumber and is underlined over its full
                // length, so it reads as a tappable link that opens the dialer.
                val spannableString = SpannableString(
                    CommonUtils.formatPhoneNumber(CommonUtils.formatPhoneNumber(roleUser.user_phone!!))
                )
                spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
                binding.selectItemSubTitleTxt.text = spannableString
            }
        }
    }

    inner class ProductViewHolder(private val binding: ItemFilterSelectProductBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindProduct(filter: ProductFilter?, position: Int) {
            if (filter == null) return
            binding.selectCB.isChecked = filter.isSelected
            binding.productNameText.text = filter.title
            binding.productSizeText.text = filter.consumableDisplay
            binding.productSkuText.text = filter.sku
            val context = binding.ivProductImg.context
            // Converts 10dp to pixels for the image corner radius; for example, at display density
            // 2.0 this is 20f, passed on as 20.
            val radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                context.resources.displayMetrics
            )
            binding.ivProductImg.loadImageWithPlaceholder(
                filter.image,
                context,
                radius.toInt()
            )
            // The image view has its own click listener, so a tap on the image is handled there
            // rather than by the row's click listener.
            binding.ivProductImg.setOnClickListener {
                if (filter.image != null) {
                    imageLoader?.invoke(filter.image!!, binding.ivProductImg)
                }
            }
            attachRowClick(itemView, binding.selectCB, position)
        }
    }

    private fun onRowClick(
        checkBox: CheckBox,
        position: Int,
        view: View
    ) {
        // The checkbox state, not the data, decides which way the toggle goes. Both are set to the
        // new value so they agree, and then the callback receives the updated row.
        if (checkBox.isChecked) { //deselect row
            checkBox.isChecked = false
            data[position].isSelected = false
            deselectedRow(data[position])

        } else { // select row
            checkBox.isChecked = true
            data[position].isSelected = true
            selectedRow(data[position])
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Branches on the holder's view type, which comes from getItemViewType for the same row,
        // so each cast matches the holder created for that code.
        when (holder.itemViewType) {
            1 -> (holder as ShipmentViewHolder).bindCity(
                data[position] as ShipmentDetails.City,
                position
            )

            0 -> (holder as ShipmentViewHolder).bindBranch(
                data[position] as ShipmentDetails.Branch,
                position
            )

            2 -> (holder as ProductViewHolder).bindProduct(
                data[position] as ProductFilter?,
                position
            )

            3 -> (holder as ShipmentViewHolder).bindRoleUser(
                data[position] as RoleUser,
                position
            )

            else -> throw IllegalArgumentException()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Code 2 gets the product layout, codes 0, 1 and 3 share SelectableItemBinding, and any
        // other code throws.
        if (viewType == 2){
            val view = ItemFilterSelectProductBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ProductViewHolder(view)
        }
        if (viewType != 0 && viewType != 1 && viewType != 3) {
            throw IllegalArgumentException()
        }
        val binding = SelectableItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ShipmentViewHolder(binding)
    }

    /**
     * Reads the caller-owned list live, so the count always reflects its current size.
     */
    override fun getItemCount(): Int = data.size

}
