package com.pelnero.domaincore.model.base

/**
 * A page of a list answer: the items in result, with the page counters the server sends.
 */
class BasePaginationResponse<T>(
    message: String? = null,
    status: Boolean = false,
    result: ArrayList<T>? = null,
    val count: Int = 0,
    val current_page: Int = 0,
    val num_pages: Int = 0,
    val total: Int = 0,
) : BaseResponse<ArrayList<T>>(message, status, result)
