/*
 * Binds the empty-state row, showing a SpanItem's start as the title and its end as the subtitle.
 */
package orders.list

import androidx.recyclerview.widget.RecyclerView

import databinding.EmptyBinding

import wallet.list.ListItem

class EmptyViewHolder(private val binding: EmptyBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(empty: ListItem.SpanItem) {
        binding.tvTitle.setText(empty.start)
        binding.tvSubtitle.setText(empty.end)
    }
}
