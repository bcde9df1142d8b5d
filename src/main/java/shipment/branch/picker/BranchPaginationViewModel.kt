/*
 * Loads pages of branch filters through the client and marks branches already in selectedBranches
 * as selected before the shared pagination handler receives each page. The request runs on the IO
 * scheduler, while marking and result handling run on the main scheduler. Filter results are saved
 * separately as JSON.
 */
package shipment.branch.picker

import app.repository.DordeRoClient
import app.base2.BaseListViewModel
import app.common.CommonUtils
import app.dispatchers.SchedulerProvider
import app.shipment.model.FiltersResult
import com.google.gson.Gson
import com.pelnero.datacore.data.model.ShipmentDetails.Branch
import com.pelnero.datacore.data.remote.apiResponse.MultiBasePaginationResponse

class BranchPaginationViewModel(
    private val dataManger: DordeRoClient,
    private val scheduler: SchedulerProvider
) : BaseListViewModel<Branch>() {

    /**
     * Keyed by branch id; only the keys are consulted, so an entry with a null value still marks
     * its branch selected.
     */
    var selectedBranches = LinkedHashMap<Int, Branch?>()

    /**
     * Mutates the page's branches in place and returns the same response; selection flags are only
     * ever set, never cleared.
     */
    private fun applySelection(response: MultiBasePaginationResponse<Branch>) =
        response.apply {
            result?.onEach {
                if (selectedBranches.keys.contains(it.id))
                    it.isSelected = true
            }
        }


    /**
     * Serialises the whole result with a new Gson instance and hands the JSON string to the
     * client.
     */
    fun saveFilters(filterResults: FiltersResult) {
        val json = Gson().toJson(filterResults)
        dataManger.setFilters(json)
    }

    override fun loadRecords(input: String?) {
        // Skipped while a page is loading or no more pages remain; doFinally clears the loading state
        // after success, error or disposal.
        if (!canLoadPage(input)) return
        setLoading(true)
        addDisposable {
            // A null input reuses the paging helper's last input.
            dataManger
                .getBranchFilters(
                    input ?: pagingHelper.lastInput,
                    pagingHelper.attemptNumber,
                    pagingHelper.maxAttempts
                )
                .subscribeOn(scheduler.ioScheduler())
                .observeOn(scheduler.mainScheduler())
                .map { applySelection(it) }
                .doFinally { setLoading(false) }
                .subscribe(
                    {
                        it.let {
                            handlePaginationResponse(input, it)
                        }
                    }, {
                        CommonUtils.handleApiError(it, this)
                    }
                )
        }
    }

}
