package com.pelnero.datacore.data.remote.apiResponse;

import java.util.ArrayList;

/**
 * Paged response that adds a typed result list to the inherited paging counters, message and
 * status.
 */
final public class MultiBasePaginationResponse<T> extends PaginationResponse {

    /**
     * This field has no initializer or setter, so getResult returns null until it is filled by
     * other means.
     */
    private ArrayList<T> result;

    public final ArrayList<T> getResult() {
        return result;
    }


}
