package app.returnlist.usecase

import app.returnlist.repository.ReturnRepository
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull

class StartLocationRegularValidationsUseCase(
    private val repository: ReturnRepository,
    private val isDriverInReturnRangeUseCase: WarehouseDistanceChecker,
) {
    suspend operator fun invoke(): Flow<Boolean> {
        return callbackFlow {
            repository.getLocationUpdates().collect { location ->
                val isInRange = isDriverInReturnRangeUseCase.isWithinWarehouseRange(location)
                // trySend never suspends; if the channel buffer is full, the value is dropped.
                trySend(isInRange)
                if (!isInRange) {
                    // Keep checking further location updates until the driver is in range
                    repository.getFallbackLocationUpdates().firstOrNull {
                        val inRange = isDriverInReturnRangeUseCase.isWithinWarehouseRange(it)
                        trySend(inRange)
                        // Ends only this fallback collection once back in range; primary updates
                        // keep being collected.
                        inRange
                    }
                }
            }
            // Reached only if the primary updates complete. It keeps the channel open until the
            // collector cancels.
            awaitClose { }
        }
    }
}
