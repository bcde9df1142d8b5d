/*
 * Holds optional page text, which is null by default.
 */
package com.pelnero.operation.data.model.uimodel

data class PagesUIModel(
    val pageText: String? = null
)
