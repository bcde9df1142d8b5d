/*
 * Implements DriverOrderRepository by passing task status changes straight to the remote data
 * source and by turning the location helper's callbacks into a Flow. Status results come back
 * unchanged as the remote source's Flow of RequestState.
 */
package orderstatus

import android.location.Location
import app.location.LocationHelper
import app.time4.DateOnly
import com.pelnero.datacore.data.model.ChangeBulkStatusResponse
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import driver.order.DriverOrderRepository
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import remote.CommonOrderRemoteDataSource

class CommonOrderRepositoryImpl(
    remoteDateSource: CommonOrderRemoteDataSource,
    locationHelper: LocationHelper,
) : DriverOrderRepository {

    private val remoteDataSource = remoteDateSource
    private val locationHelper = locationHelper

    override suspend fun setDriverOrderTaskStatus(
        taskId: Int?,
        status: String?,
        value: Double?,
        date: DateOnly?,
        remark: String?,
        latitude: Double?,
        longitude: Double?,
        signature: String?,
        driverNote: String?
    ): Flow<RequestState<BaseResponse<ChangeBulkStatusResponse>>> = remoteDataSource.setDriverOrderTaskStatus(
        taskId,
        status,
        value,
        date,
        remark,
        latitude,
        longitude,
        signature,
        driverNote
    )

    override suspend fun getCurrentLocation(): Flow<Location?> = callbackFlow {

        // Success sends the location and failure sends null, so collectors see null rather than an
        // exception.
        locationHelper.requestCurrentLocation(
            onSuccess = { location ->
                location.let { trySend(it) }
            },
            onFailure = {
                trySend(null)
            }
        )

        // Keeps the channel open until the collector cancels; callbackFlow throws if its block
        // returns without this.
        awaitClose {
        }
    }

}
