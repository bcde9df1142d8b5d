/*
 * An optional title and content pair, read from same-named JSON keys.
 */
package com.pelnero.operation.data.model.launchDarklyModels

import com.google.gson.annotations.SerializedName

data class ContentAndTitleModel(
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val content: String? = null
)
