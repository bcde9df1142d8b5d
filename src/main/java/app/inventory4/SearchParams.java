/*
 * Holds shop search settings: page, page size, sort order and category. Declares fetchShops, a
 * Kotlin suspend function that takes paging, a tab and optional coordinates.
 */
package app.inventory4;

import com.pelnero.domaincore.model.base.BaseResponse;
import com.pelnero.domaincore.model.base.RequestState;

import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

public interface SearchParams {
    public abstract void setPageSize(int size);
    public abstract int getPageSize();

    /**
     * Latitude, longitude and sortOrder are boxed, so callers may pass null for them.
     */
    Object fetchShops(int page, int pageSize, Double latitude, Double longitude, int tab, Integer sortOrder, Continuation<? super Flow<? extends RequestState<BaseResponse<Unit>>>> continuation);

    void setPage(int page);

    int getPage();

    void setSortOrder(int sortOrder);

    int getSortOrder();

    void setCategory(int category);

    int getCategory();
}
