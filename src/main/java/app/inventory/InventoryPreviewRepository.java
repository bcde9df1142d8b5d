/*
 * Contract for inventory preview data: location lookups, loading and paging flags, selected and
 * cart item lists, the chosen warehouse, and remote loads. Each method taking a Continuation
 * follows the Kotlin suspend convention: its Object return carries either the resulting Flow or
 * the suspension marker.
 */
package app.inventory;

import android.location.Location;

import com.pelnero.datacore.data.model.Product;
import com.pelnero.datacore.data.model.Warehouse;
import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse;
import com.pelnero.domaincore.model.base.BasePaginationResponse;
import com.pelnero.domaincore.model.base.BaseResponse;
import com.pelnero.domaincore.model.base.RequestState;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableSharedFlow;

import java.util.ArrayList;

import cyvadex.CalculatePerOrderResponse;
import cyvadex.CalculatePerOrderRequest;
import cyvadex.HasExpectedReturnResponse;
import pickup.model.PickupProductQuantity;

public interface InventoryPreviewRepository {

    /**
     * What counts as significant between two locations is left to the implementation.
     */
    boolean isSignificantMove(Location a, Location b);

    Object getDeviceLocation(Continuation<? super Flow<? extends Location>> continuation);

    void setLoading(boolean isLoading);

    boolean isSyncing();

    boolean isRefreshing();

    boolean hasMorePages();

    /**
     * Both flows are exposed as mutable, so callers can emit as well as collect page indices and
     * total counts.
     */
    MutableSharedFlow<Integer> getPageFlow();

    MutableSharedFlow<Integer> getTotalCountFlow();

    void setWarehouse(Warehouse warehouse);

    void setTotalCount(int count);

    int getTotalCount();

    void setPageIndex(int page);

    int getPageIndex();

    ArrayList<PickupProductQuantity> getSelectedItems();

    void setSelectedItems(ArrayList<PickupProductQuantity> items);

    void clearSelection();

    ArrayList<Product> getProducts();

    ArrayList<Product> getFilteredProducts();

    Warehouse getWarehouse();

    void setWarehouses(ArrayList<Warehouse> warehouses);

    ArrayList<PickupProductQuantity> getCartItems();

    void setCartItems(ArrayList<PickupProductQuantity> items);

    /**
     * Each remote load yields a Flow of RequestState wrappers around the response, so progress and
     * result arrive on one stream.
     */
    Object loadInventoryPreview(Continuation<? super Flow<? extends RequestState<BaseResponse<InventoryPreviewResponse>>>> continuation);

    /**
     * Paged product load for one warehouse id, returned as BasePaginationResponse pages.
     */
    Object loadProducts(int page, boolean isRefresh, int pageSize, int warehouseId, Continuation<? super Flow<? extends RequestState<BasePaginationResponse<Product>>>> continuation);
    /**
     * Sends a CalculatePerOrderRequest and yields paginated CalculatePerOrderResponse items.
     */
    Object searchProducts(CalculatePerOrderRequest request, Continuation<? super Flow<? extends RequestState<BasePaginationResponse<CalculatePerOrderResponse>>>> continuation);

    Object loadWarehouseStatus(Continuation<? super Flow<? extends RequestState<BaseResponse<HasExpectedReturnResponse>>>> continuation);

    /**
     * Three location getters exist (getDeviceLocation, getLastLocation, getLocation), and each
     * yields a Flow of Location. How they differ is up to the implementation.
     */
    Object getLastLocation(Continuation<? super Flow<? extends Location>> continuation);

    Object getLocation(Continuation<? super Flow<? extends Location>> continuation);
}
