package app.pickup.receivequantity

import app.inventory.InventoryPreviewRepository
import app.inventory.InventoryStockFetcher
import app.inventory4.SearchParams
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import pickup.model.PickupProductQuantity

/**
 * The receive-quantity dialog's quantity, as the app.pickup.usecase quantity use cases read it:
 * pageSize is the chosen quantity, page the quantity already picked, category the product's total and
 * sortOrder the product's package id. The chosen quantity is the pickup's selection for that product
 * (its selectedQuantity and the selected items), which ReceiveProductQuantityUseCase sends.
 */
class ReceiveQuantityRepository(
    private val pickupRepository: InventoryPreviewRepository,
    private val stockFetcher: InventoryStockFetcher,
) : SearchParams {
    private var quantity = 0
    private var picked = 0
    private var productId = 0
    private var total = 0

    override fun getPageSize() = quantity

    override fun setPageSize(size: Int) {
        quantity = size
        pickupRepository.getProducts().firstOrNull { it.packageId == productId }?.selectedQuantity = size
        pickupRepository.setSelectedItems(arrayListOf(PickupProductQuantity(productId, size)))
    }

    override fun getPage() = picked

    override fun setPage(page: Int) {
        picked = page
    }

    override fun getSortOrder() = productId

    override fun setSortOrder(sortOrder: Int) {
        productId = sortOrder
    }

    override fun getCategory() = total

    override fun setCategory(category: Int) {
        total = category
    }

    /** Receives pageSize more of product sortOrder in task page at warehouse tab. */
    override suspend fun fetchShops(
        page: Int, pageSize: Int, latitude: Double?, longitude: Double?, tab: Int, sortOrder: Int?,
    ): Flow<RequestState<BaseResponse<Unit>>> = stockFetcher.loadStockLevels(
        arrayListOf(PickupProductQuantity(sortOrder ?: productId, pageSize)), page, latitude, longitude, tab, null, null,
    )
}
