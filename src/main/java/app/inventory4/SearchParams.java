package app.inventory4;

import com.pelnero.domaincore.model.base.BaseResponse;
import com.pelnero.domaincore.model.base.RequestState;

import app.flow.i_2;

import f60.k0_2;

import kotlin.coroutines.Continuation;

public interface SearchParams {
    public abstract void setPageSize(int size);
    public abstract int getPageSize();

    /**
     * Latitude, longitude and sortOrder are boxed so they can be null, unlike the int sort order
     * accessors.
     */
    Object fetchShops(int page, int pageSize, Double latitude, Double longitude, int tab, Integer sortOrder, Continuation<? super i_2<? extends RequestState<BaseResponse<k0_2>>>> continuation);

    void setPage(int page);

    int getPage();

    void setSortOrder(int sortOrder);

    int getSortOrder();

    void setCategory(int category);

    int getCategory();
}
