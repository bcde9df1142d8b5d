/*
 * Loads pages of driver users for a selection list and flags the drivers already chosen.
 * loadRecords fetches a page through dataManger on the io scheduler, switches to main, marks each
 * driver whose id is a key in selectedDrivers, then passes the page to handlePaginationResponse.
 * Errors go to CommonUtils. saveFilters serializes a FiltersResult to JSON and stores it through
 * the same client.
 */
package driver.selection

import app.base2.BaseListViewModel
import app.common.CommonUtils
import app.dispatchers.SchedulerProvider
import app.repository.DordeRoClient
import app.shipment.model.FiltersResult
import com.google.gson.Gson
import com.pelnero.datacore.data.model.RoleUser
import com.pelnero.datacore.data.remote.apiResponse.MultiBasePaginationResponse

class DriverSelectionViewModel(
    private val dataManger: DordeRoClient,
    private val scheduler: SchedulerProvider
) : BaseListViewModel<RoleUser>() {

    /**
     * Keyed by driver id. Only the keys are read here, and insertion order is kept.
     */
    var selectedDrivers = linkedMapOf<Int, RoleUser?>()

    // --------------------
    // DATA FLOW
    // --------------------

    private fun markSelected(
        response: MultiBasePaginationResponse<RoleUser>
    ): MultiBasePaginationResponse<RoleUser> {
        // Runs on the main scheduler because it follows observeOn. A null result is skipped, and
        // drivers missing from the map keep whatever isSelected value they arrived with.
        response.result?.forEach { driver ->
            if (driver.id in selectedDrivers.keys) {
                driver.isSelected = true
            }
        }
        return response
    }

    fun saveFilters(filterResults: FiltersResult){
        val filtersStr = Gson().toJson(filterResults)
        dataManger.saveFilters(filtersStr)
    }

    // --------------------
    // COMMANDS
    // --------------------

    override fun loadRecords(loadNext: String?) {
        // When paging refuses the request, this returns before the loading flag is set.
        if (!canLoadPage(loadNext)) return
        setLoading(true)

        addDisposable()
        {
            // A null loadNext falls back to pagingHelper.lastInput, and doFinally clears loading
            // after success, error or disposal.
            dataManger.getDriverUsers(
                loadNext ?: pagingHelper.lastInput,
                pagingHelper.attemptNumber,
                pagingHelper.maxAttempts
            )
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.main())
                .map { markSelected(it) }
                .doFinally { setLoading(false) }
                .subscribe(
                    { response -> handlePaginationResponse(loadNext, response) },
                    { throwable -> CommonUtils.instance.handleApiError(throwable, this) }
                )
        }
    }
}
