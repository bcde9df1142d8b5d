/*
 * Login code with its time to live, read from key time_to_live.
 */
package com.pelnero.operation.data.model

import com.google.gson.annotations.SerializedName

data class LoginCode(
    val code: String?,
    @SerializedName(
        "time_to_live"
    ) val timeToLive: String?
)
