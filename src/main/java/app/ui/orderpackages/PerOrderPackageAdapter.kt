/*
 * Binds each order package group in the given list to one header row. The row at position n shows
 * the group at index n, and the item count is the list size.
 */
package app.ui.orderpackages

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.DataListAdapter
import app.ui.binding.PackageHeaderBinding
import cyvadex.OrderPackageGroup

internal class PerOrderPackageAdapter(
    private val perOrderPackages: ArrayList<OrderPackageGroup>,
    private val onHeaderClicked: (OrderPackageGroup) -> Unit
) : DataListAdapter<PerOrderPackageViewHolder, OrderPackageGroup>(perOrderPackages) {

    /**
     * Inflates without attaching to the parent, because RecyclerView attaches the row itself.
     * Every holder receives the same header callback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PerOrderPackageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = PackageHeaderBinding.inflate(inflater, parent, false)

        return PerOrderPackageViewHolder(binding, onHeaderClicked)
    }

    override fun onBindViewHolder(viewHolder: PerOrderPackageViewHolder, position: Int) {
        viewHolder.bind(perOrderPackages[position])
    }

    override fun getItemCount(): Int = perOrderPackages.size
}
