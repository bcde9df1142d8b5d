/*
 * Identity type id and name; defaults allow construction with no arguments.
 */
package com.pelnero.operation.data.model

data class IdentityType(
        val id: Int = 0,
        val name: String = ""
)
