/*
 * Return state serialized by Gson under the snake_case names given in SerializedName. Only
 * FULLY_RETURNED reports fully returned, so PARTIALLY_RETURNED gives false.
 */
package com.pelnero.datacore.data.model;

import com.google.gson.annotations.SerializedName;

public enum ReturnStatusEnum {
    @SerializedName("not_returned")
    NOT_RETURNED,

    @SerializedName("partially_returned")
    PARTIALLY_RETURNED,

    @SerializedName("fully_returned")
    FULLY_RETURNED;

    public final boolean isFullyReturned() {
        return this == FULLY_RETURNED;
    }
}
