/*
 * Calls onLoadMore when a linear list scrolls near its end, at most once each time the item count
 * grows.
 */
package app.paging

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class LoadMoreScrollListener : RecyclerView.OnScrollListener() {
    private var previousTotal = 0
    private var loading = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val visibleItemCount = recyclerView.childCount
        // This assumes a LinearLayoutManager, which the cast below requires.
        val totalItemCount = recyclerView.layoutManager!!.itemCount
        val firstVisibleItemPosition =
            (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val visibleThreshold = 2

        // While loading, it waits until the adapter reports more items than before, then records
        // that total and rearms.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false
                previousTotal = totalItemCount
            }
        }
        // For example, with 20 items, 5 visible and the first visible at 13, 15 <= 15 fires.
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItemPosition + visibleThreshold) {
            onLoadMore()
            loading = true
        }

    }

    abstract fun onLoadMore()

    /**
     * This lets a shrunken or reloaded list count as growth again; the loading flag is left as it
     * is.
     */
    fun resetPreviousTotal() {
        previousTotal = 0
    }
}
