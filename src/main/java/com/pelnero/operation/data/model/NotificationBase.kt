package com.pelnero.operation.data.model

import com.google.gson.annotations.SerializedName

open class NotificationBase {
    /**
     * Filled from the JSON key "type". The class is open so subclasses share this field;
     * a subclass's Parcel constructor sets it.
     */
    @SerializedName("type")
    var type :Int? = null
}
