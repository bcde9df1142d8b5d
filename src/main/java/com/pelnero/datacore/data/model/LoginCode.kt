/*
 * Gson model of a login code and its time_to_live, both nullable strings.
 */
package com.pelnero.datacore.data.model

import com.google.gson.annotations.SerializedName

data class LoginCode(
    val code: String?,
    @SerializedName("time_to_live")
    val timeToLive: String?
)
