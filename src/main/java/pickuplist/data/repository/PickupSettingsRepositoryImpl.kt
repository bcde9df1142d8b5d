/*
 * Implements SettingsRepository by keeping page size, page, category and sort order in the
 * settings memory data source and passing a single remote request through to the receive-product
 * remote source. The repository holds no state itself, so every read reflects the last matching
 * write through the memory data source.
 */
package pickuplist.data.repository

import app.featureflags2.FeatureFlagClient
import app.inventory4.SettingsRepository
import app.pickup.remote.ReceiveProductRemoteDataSource
import app.preferences.SettingsMemoryDataSource
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow

class PickupSettingsRepositoryImpl(
    private val memoryDataSource: SettingsMemoryDataSource,
    private val remoteDataSource: ReceiveProductRemoteDataSource,
    private val launchDarkly: FeatureFlagClient
) : SettingsRepository {

    /**
     * Each getter and setter pair reads and writes the same memory data source value, so a value
     * set here is what later get calls return until it is set again.
     */
    override fun getPageSize(): Int = memoryDataSource.getPageSize()

    override fun setPageSize(pageSize: Int) {
        memoryDataSource.setPageSize(pageSize)
    }

    override fun getPage(): Int = memoryDataSource.getPage()

    override fun setPage(page: Int) {
        memoryDataSource.setPage(page)
    }

    override fun getCategory(): Int = memoryDataSource.getCategory()

    override fun setCategory(category: Int) {
        memoryDataSource.setCategory(category)
    }

    override fun getSortOrder(): Int = memoryDataSource.getSortOrder()

    override fun setSortOrder(sortOrder: Int) {
        memoryDataSource.setSortOrder(sortOrder)
    }

    /**
     * Forwards all six arguments by name to updateProductQuantity and returns its flow unchanged;
     * a null latitude, longitude or categoryId is passed on as null rather than given a default.
     */
    override suspend fun fetchShops(
        page: Int,
        pageSize: Int,
        latitude: Double?,
        longitude: Double?,
        radius: Int,
        categoryId: Int?
    ): Flow<RequestState<BaseResponse<Unit>>> =
        remoteDataSource.updateProductQuantity(
            page = page,
            pageSize = pageSize,
            latitude = latitude,
            longitude = longitude,
            radius = radius,
            categoryId = categoryId
        )
}
