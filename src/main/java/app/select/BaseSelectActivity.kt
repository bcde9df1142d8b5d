/*
 * Shows a searchable, paged multi-select list. Subclasses supply the list view model and decide
 * what selecting, deselecting and searching mean, while this base wires up the shared screen.
 * Records from the view model go into the shared items list, which MultiSelectAdapter reads
 * directly, so each change to items is followed by a matching adapter notification. Scrolling
 * toward the end asks the view model for more records. The keyboard search action loads with the
 * typed query, and the clear icon empties the query and reloads.
 */
package app.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.base2.BaseListViewModel
import app.base2.BaseViewModel
import app.common.CommonUtils
import app.paging.LoadMoreScrollListener
import app.shipment.model.FiltersResult
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver
import com.pelnero.domaincore.model.base.MultiSelectRow
import com.pelnero.operation.R
import app.binding2.SelectFilterBinding

abstract class BaseSelectActivity<TYPE : MultiSelectRow> :
    BaseActivity<BaseViewModel, SelectFilterBinding>() {

    companion object {}

    override fun getBindingInflater(): (LayoutInflater) -> SelectFilterBinding = SelectFilterBinding::inflate

    /**
     * Observers, the scroll listener and the search handlers each call this separately, so it is
     * expected to return one shared instance.
     */
    abstract fun getViewModel(): BaseListViewModel<TYPE>
    override fun createViewModel(): BaseViewModel = getViewModel()
    /**
     * The same list is passed by reference to the adapter; it is changed here and read there, so
     * every edit needs an adapter notification.
     */
    protected val items: ArrayList<MultiSelectRow> = arrayListOf()
    protected lateinit var adapter: MultiSelectAdapter
    var externalHandler: FiltersResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
        observeViewModel()
        setupViews()
        setupSearchEditor()
        // The connectivity check runs after the screen is fully set up, so with no connection the
        // message is posted and the activity finishes right after being built.
        if (!ConnectivityReceiver.isConnected(this)) {
            getViewModel().messageResIdEvent.postValue(R.string.label_no_connection)
            finish()
        }
    }

    protected abstract fun initialize()

    protected abstract fun onSelectedRow(item: MultiSelectRow)
    protected abstract fun onDeselectedRow(item: MultiSelectRow)

    /**
     * Calls loadRecords without a query when the list nears its end; resetPreviousTotal is called
     * whenever the list is cleared, so its item-count tracking starts over.
     */
    private val scrollListener = object : LoadMoreScrollListener() {
        override fun onLoadMore() {
            getViewModel().loadRecords()
        }

    }

    protected abstract fun search()

    private fun observeViewModel() {
        with(getViewModel()) {
            // When hasMorePages reports true, the current rows are removed before the new data is
            // added; otherwise data is appended. Example: with 20 rows shown and no clear, 10 new
            // rows are inserted at positions 20 to 29.
            recordsLiveData.observe(this@BaseSelectActivity) { data ->
                if (getViewModel().hasMorePages()) {
                    // The old size is taken before clear because notifyItemRangeRemoved needs the
                    // number of rows that were removed.
                    val size: Int = items.size
                    items.clear()
                    adapter.notifyItemRangeRemoved(0, size)
                    scrollListener.resetPreviousTotal()
                }

                val range = items.size
                items.addAll(data)
                adapter.notifyItemRangeInserted(range, data.size)
            }

            progressEvent.observe(this@BaseSelectActivity) { isLoading ->
                setLoadingVisible(isLoading)
            }
        }

        with(binding) {
            // Clearing empties the query, hides the icon and reloads the list through the view
            // model.
            searchView.clearSearchImg.setOnClickListener {
                searchView.filterET.text.clear()
                CommonUtils.hideWithFadeOut(searchView.clearSearchImg)
                getViewModel().reload()
            }

            doneEditButton.setOnClickListener {
                search()
            }
        }
    }

    private fun setupSearchEditor() {
        // Only the search IME action is consumed by returning true; other actions return false so
        // default handling continues. The clear icon fades in only if it isn't already visible and
        // fades out when the query is empty.
        binding.searchView.filterET.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val query = binding.searchView.filterET.text.toString()
                getViewModel().loadRecords(query)
                if (query.isNotEmpty() && binding.searchView.clearSearchImg.visibility != View.VISIBLE) CommonUtils.showWithFadeIn(
                    binding.searchView.clearSearchImg
                ) else if (query.isEmpty()) CommonUtils.hideWithFadeOut(binding.searchView.clearSearchImg)
                return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun setupViews() {
        setupRecyclerView()
        binding.backButton.setOnClickListener {
            finish()
        }
    }

    private fun setLoadingVisible(isLoading: Boolean) {
        if (isLoading) binding.loadMoreProgress.llLoading.visibility =
            View.VISIBLE else binding.loadMoreProgress.llLoading.visibility = View.GONE
    }

    /**
     * Open so subclasses can change the list setup; it creates the adapter that the observers in
     * observeViewModel use, with onSelectedRow and onDeselectedRow as its callbacks.
     */
    protected open fun setupRecyclerView() {
        binding.filterList.layoutManager = LinearLayoutManager(this)
        binding.filterList.setEmptyView(binding.emptyView.root)
        adapter = MultiSelectAdapter(
            items,
            ::onSelectedRow,
            ::onDeselectedRow
        )
        binding.filterList.adapter = adapter
        binding.filterList.addOnScrollListener(scrollListener)
    }
}
