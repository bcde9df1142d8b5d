package com.pelnero.domaincore.model.base

/**
 * One page of a list: the page's records as result, with the counters of the whole list.
 */
open class BasePaginationResponse<T>(
    val count: Int = 0,
    val total: Int = 0,
    val current_page: Int = 0,
    val num_pages: Int = 0,
) : BaseResponse<ArrayList<T>>()
