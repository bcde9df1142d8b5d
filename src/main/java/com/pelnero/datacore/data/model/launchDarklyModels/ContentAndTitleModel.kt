/*
 * Holds a title and content pair parsed from JSON; either may be null.
 */
package com.pelnero.datacore.data.model.launchDarklyModels

import com.google.gson.annotations.SerializedName

data class ContentAndTitleModel(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("content")
    val content: String? = null,
)
