package app.base2

import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the app's list adapters: holds the list the subclass reads by position and changes it
 * in place, telling the RecyclerView what changed.
 */
abstract class DataListAdapter<VH : RecyclerView.ViewHolder, T>(
    private val items: ArrayList<in T>
) : RecyclerView.Adapter<VH>() {

    /** Appends the items after the current ones. */
    fun addData(list: List<T>) {
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    /** Inserts the items at the index, moving the ones from there on down. */
    fun insertData(list: List<T>, index: Int) {
        items.addAll(index, list)
        notifyItemRangeInserted(index, list.size)
    }

    fun clearData() {
        val count = items.size
        items.clear()
        notifyItemRangeRemoved(0, count)
    }

    /** The list becomes these items. */
    fun replaceData(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** Overwrites the rows from start on with the items, adding those that fall past the end. */
    fun replaceRange(start: Int, list: List<T>) {
        val oldSize = items.size
        list.forEachIndexed { i, item ->
            if (start + i < items.size) items[start + i] = item else items.add(item)
        }
        val changed = minOf(list.size, maxOf(0, oldSize - start))
        if (changed > 0) notifyItemRangeChanged(start, changed)
        if (list.size > changed) notifyItemRangeInserted(oldSize, list.size - changed)
    }

    /** Redraws the row holding the item; an item not in the list changes nothing. */
    fun updateItem(item: T) {
        val index = items.indexOf(item)
        if (index >= 0) {
            items[index] = item
            notifyItemChanged(index)
        }
    }
}
