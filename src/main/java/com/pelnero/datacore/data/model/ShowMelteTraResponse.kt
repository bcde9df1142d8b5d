package com.pelnero.datacore.data.model

import com.google.gson.annotations.SerializedName
import app.time4.DateOnly

data class ShowMelteTraResponse(
    @SerializedName("should_show_eod_feedback")
    val shouldShowMelteTra: Boolean = false,

    @SerializedName("date")
    val date: DateOnly
)
