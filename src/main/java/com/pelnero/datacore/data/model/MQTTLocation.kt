/*
 * Gson wrapper that holds one location payload under the "payload" key.
 */
package com.pelnero.datacore.data.model

import com.google.gson.annotations.SerializedName

data class MQTTLocation(
    @SerializedName("payload")
    private val payload: MQTTLocationPayload
)
