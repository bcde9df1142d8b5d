/*
 * Fetches pages of city filters on a background scheduler and flags each city whose id is already
 * a key in selectedCities before handing the page to the base list handling; saveFilters stores
 * filter results as JSON.
 */
package shipment.city

import app.base2.BaseListViewModel
import app.common.CommonUtils
import app.dispatchers.SchedulerProvider
import app.repository.DordeRoClient
import app.shipment.model.FiltersResult
import com.google.gson.Gson
import com.pelnero.datacore.data.model.ShipmentDetails.City
import com.pelnero.datacore.data.remote.apiResponse.MultiBasePaginationResponse

class CityListPresenter(
    private val dataManager: DordeRoClient,
    private val scheduler: SchedulerProvider
) : BaseListViewModel<City>() {

    /**
     * Only keys are checked, so a null value still marks its city.
     */
    var selectedCities: LinkedHashMap<Int, City?> = LinkedHashMap()
    private fun markSelectedCities(response: MultiBasePaginationResponse<City>): MultiBasePaginationResponse<City> {
        response.result?.forEach {
            if (selectedCities.keys.contains(it.id)) {
                it.isSelected = true
            }
        }
        return response
    }

    fun saveFilters(filterResults: FiltersResult) {
        dataManager.saveFilters(Gson().toJson(filterResults))
    }

    override fun loadRecords(input: String?) {
        // Returns before any request when canLoadPage rejects this input.
        if(!canLoadPage(input)){
            return
        }
        setLoading(true)
        addDisposable {
            // Fetching runs on the io scheduler; marking and result handling run on the main one,
            // and null input falls back to pagingHelper.lastInput.
            dataManager.getCityFilters(
                input ?: pagingHelper.lastInput,
                pagingHelper.attemptNumber,
                pagingHelper.maxAttempts
            )
                .subscribeOn(scheduler.ioScheduler())
                .observeOn(scheduler.mainScheduler())
                .map{ markSelectedCities(it) }
                .doOnTerminate { setLoading(false) }
                .subscribe(
                    { handlePaginationResponse(input, it)},
                    { CommonUtils.handleApiError(it, this) }
                )
        }
    }


}
