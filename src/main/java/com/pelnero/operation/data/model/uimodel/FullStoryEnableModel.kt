/*
 * Holds two recording flags, one for admin and one for driver, each true unless set otherwise.
 */
package com.pelnero.operation.data.model.uimodel

data class FullStoryEnableModel(
    val recordAdmin: Boolean = true,
    val recordDriver: Boolean = true,
)
