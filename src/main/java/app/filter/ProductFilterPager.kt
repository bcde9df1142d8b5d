/*
 * Loads pages of product filters through the client's packages aggregation call and adjusts each
 * page against the current selection before base pagination handling. reload sets two flags so the
 * next page collapses to the saved selection, while a non-empty input clears them so results are
 * only marked. saveFilters stores a FiltersResult as JSON through the client.
 */
package app.filter

import app.base2.BaseListViewModel
import app.common.CommonUtils
import app.dispatchers.SchedulerProvider
import app.repository.DordeRoClient
import app.shipment.model.FiltersResult
import com.google.gson.Gson
import com.pelnero.datacore.data.model.ProductFilter
import com.pelnero.datacore.data.remote.apiResponse.MultiBasePaginationResponse

class ProductFilterPager (
    private val dataManger: DordeRoClient,
    private val scheduler: SchedulerProvider
): BaseListViewModel<ProductFilter>() {

    /**
     * Keyed by filter id; insertion order sets the order of restored filters, and null values are
     * skipped on restore.
     */
    var selectedFilters: LinkedHashMap<Int, ProductFilter?> = LinkedHashMap()

    fun saveFilters(filterResults: FiltersResult){
        val gson = Gson()
        val filtersStr = gson.toJson(filterResults)
        dataManger.saveFilters(filtersStr)
    }

    var selectOnly = false
    var pendingRestore = false
    override fun reload() {
        // Both flags are set before super.reload() so the page it requests is reduced to the
        // selection.
        pendingRestore = true
        selectOnly = true
        super.reload()
    }

    override fun loadRecords(input: String?) {
        if (!canLoadPage(input)) return
        // A non-empty input is a new query, so reload flags are dropped and matches are only
        // marked.
        if (!input.isNullOrEmpty()) {
            pendingRestore = false
            selectOnly = false
        }
        setLoading(true)
        addDisposable({
            dataManger
                .getPackagesAggregation(
                    input ?: pagingHelper.lastInput,
                    pagingHelper.attemptNumber,
                    pagingHelper.maxAttempts
                )
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .doOnTerminate {
                    setLoading(false)
                }
                .map {
                    // Runs after observeOn, so the list and selectedFilters are changed on the ui
                    // scheduler.
                    applySelection(it)
                }
                .subscribe({
                    handlePaginationResponse(input, it)

                }, {
                    CommonUtils.instance.handleApiError(it, this)
                })
        })
    }

    // Either keeps only the selected filters or marks them as selected; after a reload the selection is put first.
    private fun applySelection(response: MultiBasePaginationResponse<ProductFilter>): MultiBasePaginationResponse<ProductFilter> {
        response.result?.let { list ->
            if (selectOnly) {
                list.retainAll { selectedFilters.keys.contains(it.id) }
            } else {
                list.forEach {
                    if (selectedFilters.keys.contains(it.id)) {
                        it.isSelected = true
                    }
                }
            }
            // Example: keys {3,7} with 7 mapped to null and page [1,3,5]; selectOnly leaves [3],
            // this empties it and inserts filter 3.
            if (pendingRestore) {
                list.removeAll { selectedFilters.keys.contains(it.id) }
                list.addAll(0, selectedFilters.values.filterNotNull())
                // Cleared so later pages are not reordered again.
                pendingRestore = false
            }
        }
        return response
    }
}
