/*
 * Binds a sticky section header row, passing the HeaderItem's index straight to the header text
 * view's setText.
 */
package orders.list

import androidx.recyclerview.widget.RecyclerView

import databinding.HeaderBinding

import wallet.list.ListItem

class HeaderViewHolder(private val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(header: ListItem.HeaderItem) {
        binding.tvHeader.setText(header.index)
    }
}
