/*
 * Id and name pair whose defaults let it be built with no arguments.
 */
package com.pelnero.datacore.data.model

data class IdentityType(
    val id: Int = 0,
    val name: String = "",
)
