/*
 * Exposes the inventory preview by returning the repository's loadInventoryPreview flow unchanged,
 * with no caching or state of its own, so callers receive its loading, success and error states as
 * they are.
 */
package app.pickup.usecase

import app.inventory.InventoryPreviewRepository
import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow

/**
 * Use case for getting inventory preview data
 * Wraps existing repository method
 */
class InventoryPreviewUseCase(
    private val repository: InventoryPreviewRepository
) {
    suspend fun getInventoryPreview(): Flow<RequestState<BaseResponse<InventoryPreviewResponse>>> {
        return repository.loadInventoryPreview()
    }
}
