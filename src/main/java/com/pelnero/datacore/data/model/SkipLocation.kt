/*
 * Gson-mapped location: a nullable coordinate list plus a type string defaulting to "Point".
 */
package com.pelnero.datacore.data.model

import com.google.gson.annotations.SerializedName

data class SkipLocation (
    @SerializedName("coordinates")
    var coordinates: ArrayList<Double?>? = null,

    @SerializedName("type")
    val type: String = "Point"
)
