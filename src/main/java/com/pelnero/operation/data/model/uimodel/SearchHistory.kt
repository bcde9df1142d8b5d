/*
 * Wraps a nullable list of strings read from the "searchHistory" JSON key.
 */
package com.pelnero.operation.data.model.uimodel

import com.google.gson.annotations.SerializedName

data class SearchHistory(
    @SerializedName("searchHistory")
    val searchHistory: List<String>?
)
