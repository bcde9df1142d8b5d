package app.pickup2

import app.inventory.InventoryPreviewRepository
import cyvadex.PickupConstraintsResult
import kotlinx.coroutines.flow.first

class ValidatePickupListConstraintsUseCase(private val repository: InventoryPreviewRepository, private val isDriverInPickupRangeUseCase: IsDriverInPickupRangeUseCase, private val doesDriverHaveReturnsUseCase: DoesDriverHaveReturnsUseCase) {

    /**
     * Validates constraints and returns whether:
     * - It is safe to proceed with the operation (isSafeToProceed)
     * - The task requires online connection (requiresOnlineConnection)
     *
     * @param isOnline `null` if auto-detection is needed, `true` if running online, `false` if running offline.
     * @return A [PickupConstraintsResult] indicating:
     * - `isSafeToProceed`: `true` if the operation can proceed, `false` if it should be blocked.
     * - `requiresOnlineConnection`: `true` if the task requires an online connection.
     */
    suspend fun validate(isOnline: Boolean?): PickupConstraintsResult {
        // While a refresh runs, proceeding is blocked and no online need is reported. Location is
        // not read.
        if (repository.isRefreshing()) {
            return PickupConstraintsResult(false, false)
        }
        // Only the current location value is taken, not later updates.
        val location = repository.getLocation().first()

        // Check if the task requires an online connection
        val requiresOnline = if (repository.hasMorePages()) {
            // Only while more pages remain can being out of range require online. A missing
            // location or warehouse also counts as out of range.
            !isDriverInPickupRangeUseCase.isWithinWarehouseRange(location)
        } else {
            false
        }

        // Determine if the user is in an offline state
        val isOffline = if (isOnline != null) {
            !isOnline // If isOnline is provided, use it directly
        } else {
            // If repository is not synced, assume the user is offline
            if (!repository.isSyncing()) {
                // When isOnline is null and the repository is not syncing, the result blocks
                // proceeding.
                true
            } else {
                // Check if the driver has returns to determine online state
                val isOnline = doesDriverHaveReturnsUseCase.invoke().first()
                // The first value emitted by the returns check is taken as the online state.
                !isOnline
            }
        }

        // requiresOnlineConnection is computed on its own and does not affect isSafeToProceed.
        return PickupConstraintsResult(isSafeToProceed = !isOffline, requiresOnlineConnection = requiresOnline)
    }
}
