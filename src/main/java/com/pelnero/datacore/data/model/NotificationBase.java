package com.pelnero.datacore.data.model;

import com.google.gson.annotations.SerializedName;

public class NotificationBase {

    /**
     * Boxed, so getType returns null whenever the type was never filled.
     */
    @SerializedName("type")
    private Integer type;

    public final Integer getType() {
        return type;
    }

    /** For a subclass's Parcel reader, which restores the type it wrote. */
    public final void setType(Integer type) {
        this.type = type;
    }
}
