package app.home

import app.shipment.model.FiltersResult
import filters.storage.FilterStorage

/**
 * The implementation of the [app.home.domain.HomeRepository] that loads the home data from the [FilterStorage].
 * @property homeDataSource the [FilterStorage] used to load the home data
 */
class HomeRepository constructor(
    private val homeDataSource: FilterStorage
) : app.home.domain.HomeRepository {

    /**
     * Loads the home data from the [FilterStorage]
     * @return [FiltersResult]: The data that is loaded from [FilterStorage]
     */
    override fun getHomeData(): FiltersResult? {
        // Nothing is cached here, so every call reads from the storage again.
        return homeDataSource.loadFilters()
    }
}
