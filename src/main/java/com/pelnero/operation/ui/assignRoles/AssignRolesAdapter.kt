/*
 * Renders the activity's list of users as single-select rows, each with a checkbox, name and
 * optional phone number. The list is owned and filled by the activity; selection is stored on each
 * RoleUser's isSelected flag, so it survives rebinding. Clicking an unselected row clears every
 * flag, marks that row, rebinds all rows and reports the choice through ItemClickListener. A phone
 * number is shown underlined, and tapping it opens the dialer.
 */
package com.pelnero.operation.ui.assignRoles

import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.CommonUtils
import com.pelnero.datacore.data.model.RoleUser
import app.binding2.SelectableItemBinding

class AssignRolesAdapter(
    private val items: ArrayList<RoleUser>,
    private val itemClickListener: ItemClickListener,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Clears the flag on the shared RoleUser objects themselves, so the activity's list sees the
     * same state.
     */
    private fun deselectAll() {
        items.forEach { it.isSelected = false }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = holder as ItemViewHolder
        val item = items[position]
        itemViewHolder.checkBox.isChecked = item.isSelected
        // Clicking an already selected row does nothing, so the listener is not called twice for
        // the same choice. The whole range is rebound because the previously selected row could be
        // anywhere in the list.
        itemViewHolder.itemView.setOnClickListener {
            if (!item.isSelected) {
                deselectAll()
                item.isSelected = true
                notifyItemRangeChanged(0, items.size)
                itemClickListener.onRoleClick(item, position)
            }
        }
        itemViewHolder.titleText.text = item.username

        // Holders are recycled, so the subtitle is set to GONE when there is no phone; otherwise a
        // previous row's number could stay visible.
        if (item.user_phone != null && item.user_phone!!.isNotEmpty()) {
            itemViewHolder.subtitleText.visibility = View.VISIBLE

            val contentg = SpannableString(CommonUtils.formatPhoneNumber(item.user_phone ?: ""))
            contentg.setSpan(UnderlineSpan(), 0, contentg.length, 0)

            itemViewHolder.subtitleText.text = contentg

            itemViewHolder.subtitleText.setOnClickListener {
                val intent = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL opens the dialer with the formatted number filled in but does not
                // place the call.
                intent.data = Uri.parse("tel:${(CommonUtils.formatPhoneNumber(item.user_phone ?: ""))}")
                itemViewHolder.subtitleText.context.startActivity(intent)
            }
        } else {
            itemViewHolder.subtitleText.visibility = View.GONE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return ItemViewHolder(
            SelectableItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    class ItemViewHolder(binding: SelectableItemBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ) {
        val checkBox: CheckBox = binding.selectCB
        val titleText: TextView = binding.selectItemTitleTxt
        val subtitleText: TextView = binding.selectItemSubTitleTxt
    }

    /**
     * A single constant view type means every holder is an ItemViewHolder, which the cast in
     * onBindViewHolder relies on.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface ItemClickListener {
        fun onRoleClick(roleUser: RoleUser, position: Int)
    }
}
