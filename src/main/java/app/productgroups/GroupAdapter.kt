/*
 * RecyclerView adapter that shows each ProductListState in the groups list as one row built by
 * GroupViewHolder. Every holder gets the expanded flag as it stands when the holder is created,
 * plus the load and zoom callbacks. The adapter's own notifyItemChanged is passed in as a function
 * reference, so a row can ask for a rebind of its own position after the user toggles it.
 */
package app.productgroups

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.DataListAdapter
import app.databinding.GroupItemBinding
import app.pickup.state.ProductListState

class GroupAdapter(
    private var expanded: Boolean,
    private val groups: ArrayList<ProductListState>,
    private val loadGroupProducts: (Int) -> Unit,
    private val imageZoom: (View, String?) -> Unit
) : DataListAdapter<GroupViewHolder, ProductListState>(groups) {

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        holder.bind(groups[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : GroupViewHolder {
        val binding = GroupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupViewHolder(expanded, loadGroupProducts, imageZoom, ::notifyItemChanged, binding)
    }

    override fun onViewRecycled(holder: GroupViewHolder) {
        super.onViewRecycled(holder)
        // Stops an arrow rotation that is still running, so it does not carry over to the next
        // group this view is bound to.
        holder.cancelArrowAnimation()
    }

    override fun getItemCount() = groups.size

    // Only applies to view holders created afterwards.
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }
}
