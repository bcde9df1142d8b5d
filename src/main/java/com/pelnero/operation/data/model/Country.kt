/*
 * Country record whose dial code, id and name default to empty or zero.
 */
package com.pelnero.operation.data.model

data class Country(
    val dial_code: String = "",
    val id: Int = 0,
    val name: String = ""
)
