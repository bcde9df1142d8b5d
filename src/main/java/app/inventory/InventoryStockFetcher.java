/*
 * Suspend-style stock request for pickup items, with an optional source warehouse id, coordinates
 * and paging arguments. It emits a RequestState whose response body is Unit.
 */
package app.inventory;

import com.pelnero.domaincore.model.base.BaseResponse;
import com.pelnero.domaincore.model.base.RequestState;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;

import pickup.model.PickupProductQuantity;

public interface InventoryStockFetcher {
    public Object loadStockLevels(ArrayList<PickupProductQuantity> items, Integer fromWarehouseId, Double latitude, Double longitude, int pageCount, Integer pageSize, Integer pageNumber, Continuation<? super Flow<? extends RequestState<BaseResponse<Unit>>>> continuation);
}
