/*
 * Pickup state whose constants Gson reads and writes under the snake_case names given in
 * SerializedName. Only FULLY_PICKED_UP counts as fully picked up, so a partial pickup reports
 * false.
 */
package com.pelnero.datacore.data.model;

import com.google.gson.annotations.SerializedName;

public enum PickupStatusEnum {
    @SerializedName("not_picked_up")
    NOT_PICKED_UP,

    @SerializedName("partially_picked_up")
    PARTIALLY_PICKED_UP,

    @SerializedName("fully_picked_up")
    FULLY_PICKED_UP;

    public final boolean isFullyPickedUp() {
        return this == FULLY_PICKED_UP;
    }
}
