package com.pelnero.operation.data.model.uimodel

import date.DeliveryDate

import com.google.gson.annotations.SerializedName

/**
 * Gson fills this without calling the constructor, so a missing flag reads false and date can be
 * null.
 */
data class ShowMelteTraResponse(
    @SerializedName("should_show_eod_feedback")
    val shouldShowMelteTra: Boolean = false,
    @SerializedName("date")
    val date: DeliveryDate
)
