/*
 * Pickup progress states, read from JSON by Gson through their snake_case names.
 */
package com.pelnero.operation.data.model.uimodel

import com.google.gson.annotations.SerializedName

enum class PickupStatusEnum {
    @SerializedName("not_picked_up")
    NOT_PICKED_UP,

    @SerializedName("partially_picked_up")
    PARTIALLY_PICKED_UP,

    @SerializedName("fully_picked_up")
    FULLY_PICKED_UP;

    /**
     * True only for FULLY_PICKED_UP; a partial pickup returns false.
     */
    fun isFullyPickedUp() = this == FULLY_PICKED_UP
}
