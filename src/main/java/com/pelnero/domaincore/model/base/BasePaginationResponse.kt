package com.pelnero.domaincore.model.base

/** A page of a list: BaseResponse's status, message and items, with the number of pages there are. */
class BasePaginationResponse<T>(val num_pages: Int = 0) : BaseResponse<ArrayList<T>>()
