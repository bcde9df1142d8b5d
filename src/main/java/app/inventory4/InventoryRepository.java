/*
 * Declares the data source for an inventory screen. It covers paged product loading with page,
 * has-more and loading flags, warehouse selection, counts exposed through d70.d_2, and device,
 * current and last-known location lookups that can be checked with isNearby. Each method taking a
 * Continuation is a Kotlin suspend function seen from Java. It returns Object so it can hand back
 * either its result or the coroutine suspension marker.
 */
package app.inventory4;

import android.location.Location;

import com.pelnero.datacore.data.model.Product;
import com.pelnero.datacore.data.model.Warehouse;
import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse;
import com.pelnero.domaincore.model.base.BasePaginationResponse;
import com.pelnero.domaincore.model.base.BaseResponse;
import com.pelnero.domaincore.model.base.RequestState;

import app.consent2.ProductInfo;

import app.flow.i_2;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;

public interface InventoryRepository {
    /**
     * Only the rule's inputs are fixed here; the distance test that decides nearness belongs to
     * each implementation.
     */
    public abstract boolean isNearby(Location location, Location shopLocation);

    boolean isEmpty();

    int getPage();

    void setPage(int page);

    d70.d_2<Integer> getSelectedCountFlow();

    boolean hasMore();

    void setLoading(boolean loading);

    d70.d_2<Integer> getTotalCountFlow();

    void setWarehouse(Warehouse warehouse);

    ArrayList<Product> getProducts();

    ArrayList<Product> getCachedProducts();

    boolean isReady();

    void setWarehouses(ArrayList<Warehouse> warehouses);

    Warehouse getWarehouse();

    Object fetchInventoryPreview(Continuation<? super i_2<? extends RequestState<BaseResponse<InventoryPreviewResponse>>>> continuation);

    Object fetchStock(Continuation<? super i_2<? extends RequestState<BaseResponse<ProductInfo>>>> continuation);

    /**
     * Three separate location lookups are declared, and each resolves to a Location wrapped in
     * i_2.
     */
    Object getDeviceLocation(Continuation<? super i_2<? extends Location>> continuation);

    Object getCurrentLocation(Continuation<? super i_2<? extends Location>> continuation);

    Object getLastKnownLocation(Continuation<? super i_2<? extends Location>> continuation);

    Object fetchProducts(int page, boolean extendedSearch, int type, int category, Continuation<? super i_2<? extends RequestState<BasePaginationResponse<Product>>>> continuation);
}
