/*
 * Shows a mixed list of headers, empty-state rows and products in a RecyclerView, and marks header
 * rows as sticky. getItemViewType returns each item's own type value. onCreateViewHolder compares
 * that value with the ItemType ordinals to choose a holder, and onBindViewHolder casts the holder
 * according to the item's class. items is the same list object given to the base adapter, so both
 * see the same contents.
 */
package orders.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.base2.DataListAdapter

import com.jay.widget.StickyHeaders

import databinding.EmptyBinding
import databinding.HeaderBinding
import databinding.ProductBinding

import wallet.list.ItemType
import wallet.list.ListItem

class ItemAdapter(list: ArrayList<ListItem>) : DataListAdapter<RecyclerView.ViewHolder, ListItem>(list),
    StickyHeaders {
    private val items: ArrayList<ListItem> = list

    /**
     * The position must be within items. Only HeaderItem rows stick to the top while scrolling.
     */
    override fun isStickyHeader(position: Int): Boolean {
        return items[position] is ListItem.HeaderItem
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item) {
            is ListItem.HeaderItem -> (holder as HeaderViewHolder).bind(item)
            is ListItem.SpanItem -> (holder as EmptyViewHolder).bind(item)
            is ListItem.ProductItem -> (holder as ProductViewHolder).bind(item)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * Any view type other than the Header or Empty ordinal becomes a ProductViewHolder. Each
     * item's type must therefore match the ordinal for its class, or the casts in onBindViewHolder
     * fail.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder = when {
            viewType == ItemType.Header.ordinal -> {
                val binding = HeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder(binding)
            }
            viewType == ItemType.Empty.ordinal -> {
                val binding = EmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EmptyViewHolder(binding)
            }
            else -> {
                val binding = ProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ProductViewHolder(binding)
            }

        }

        return holder
    }
}
