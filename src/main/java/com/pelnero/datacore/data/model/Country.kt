/*
 * Country model whose defaults let it be built with no arguments.
 */
package com.pelnero.datacore.data.model

data class Country(

                   val dial_code: String = "",
                   val id: Int = 0,
                   val name: String = "")
